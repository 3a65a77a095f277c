/*
 * Sends a click on the hand-paper screen's back control to the activity's handleBackPress, so it
 * behaves the same as the back key.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class HandPagerClickListener implements View.OnClickListener {
	final HandPagerPresentAty activity;

	HandPagerClickListener(HandPagerPresentAty handpagerpresentaty) {
		this.activity = handpagerpresentaty;
	}

	@Override
	public void onClick(View view) {

		this.activity.handleBackPress();
	}
}
