/*
 * Holds only the activity given at construction and calls its refreshData on every click,
 * whichever view was clicked.
 */
package com.callalio.xueyi.sdcard.base;

import android.view.View;

/**
 * The retry button of a list footer: loads the lists again.
 */
class ActionClickListener implements View.OnClickListener {
	final ListHandleAty activity;

	ActionClickListener(ListHandleAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshData();
	}
}
