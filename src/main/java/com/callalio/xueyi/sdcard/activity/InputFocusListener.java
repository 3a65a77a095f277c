/*
 * Calls showIntroLayout on ActiveOfflineAty when the activation code input is focusable and
 * introLayout is GONE, whether focus was gained or lost.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {

	final ActiveOfflineAty activity;
	InputFocusListener(ActiveOfflineAty a)
	{
		activity=a;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		if (activity.activeCodeInput.isFocusable()) {
			if (activity.introLayout.getVisibility() == View.GONE) {
				
				activity.showIntroLayout();
			}
		}

	}
	

}
