/*
 * Ignores the result of the retried alias call, so a retry can never start another; it holds the
 * AliasCallback that created it.
 */
package com.callalio.xueyi.sdcard.tools;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class EmptyAliasCallback implements TagAliasCallback{
	final AliasCallback owner;
	
	EmptyAliasCallback(AliasCallback owner){
		this.owner=owner;
	}

	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {
		//do nothing
	}

}
