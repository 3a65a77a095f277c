/*
 * Push alias callback that, on a non-zero result code, calls setAlias once more with an
 * EmptyAliasCallback, so a second failure ends the retries.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
	final String alias;
	final Context context;
	
	AliasCallback(Context ctx,String alias) {
		this.context = ctx;
		this.alias=alias;
	}

	@Override
	public void gotResult(int success, String arg1, Set<String> arg2) {
		if(success!=0){
			//failure, try setting the alias once more
			JPushInterface.setAlias(context, alias, new EmptyAliasCallback(this));
		}
		
	}

}
