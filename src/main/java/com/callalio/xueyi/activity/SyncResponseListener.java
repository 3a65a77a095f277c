package com.callalio.xueyi.activity;

import com.a.a.y;

class SyncResponseListener implements y<String> {
	final ExerciseRecordAty activity;
	private final long requestSyncTime;

	SyncResponseListener(ExerciseRecordAty activity) {
		this.activity = activity;
		this.requestSyncTime = activity.lastSyncTime;
	}

	@Override
	public void a(String response) {
		// Page is captured now and sync time when the request was made, so a later restart makes this response stale.
		new CheckProgressThread(activity,response,activity.currentPage,requestSyncTime).start();
	}
}
