/*
 * Text watcher for ActiveOfflineAty: any change while introLayout is GONE calls showIntroLayout to
 * bring it back, and the before and after callbacks do nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputChangeWatcher implements TextWatcher {
		
	final ActiveOfflineAty activity;
	InputChangeWatcher(ActiveOfflineAty a)
	{
		activity=a;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (activity.introLayout.getVisibility() == View.GONE) {
			
			activity.showIntroLayout();
		}
	}

	

}
