/*
 * Reacts to focus changes on the guide screen: when both the running image and the running word
 * are already invisible, it hides the running indicator as well.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ActiveGuideFocusListener implements android.view.View.OnFocusChangeListener {
	final ActiveGuideAty activeGuideAty;

	ActiveGuideFocusListener(ActiveGuideAty activeGuideAty) {
		this.activeGuideAty = activeGuideAty;
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		if (activeGuideAty.runningImage.getVisibility() == View.INVISIBLE
				&& activeGuideAty.runningWord.getVisibility() == View.INVISIBLE) {
			activeGuideAty.hideRunningIndicator();
		}
	}

}
