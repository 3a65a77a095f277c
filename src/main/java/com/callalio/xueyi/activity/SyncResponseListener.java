package com.callalio.xueyi.activity;

import com.a.a.y;

class SyncResponseListener implements y<String> {
	final ExerciseRecordAty activity;

	SyncResponseListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		// Page and sync time are captured now, so a later restart makes this response stale.
		new CheckProgressThread(activity,response,activity.currentPage,activity.lastSyncTime).start();
	}
}
