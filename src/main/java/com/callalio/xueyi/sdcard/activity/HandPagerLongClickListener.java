/*
 * Swallows long presses on its view without doing anything.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class HandPagerLongClickListener implements View.OnLongClickListener {
	final HandPagerPresentAty activity;

	HandPagerLongClickListener(HandPagerPresentAty handpagerpresentaty) {
		this.activity = handpagerpresentaty;
	}

	@Override
	public boolean onLongClick(View view) {

		// Returning true marks the long press as handled, so no further long-click handling runs.
		return true;
	}
}
