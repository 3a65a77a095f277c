/*
 * Click handler that shows the sync dialog, stamps a new sync time and requests the current page.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class StartProgressClickListener implements View.OnClickListener {
	final ExerciseRecordAty activity;
	StartProgressClickListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.syncDialog.show();
		// This new lastSyncTime is the value that CheckProgressThread compares each page's start
		// time against.
		activity.lastSyncTime = System.currentTimeMillis();
		activity.loadPage(activity.currentPage);
	}
}
