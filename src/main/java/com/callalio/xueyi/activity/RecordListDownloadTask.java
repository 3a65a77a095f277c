/*
 * Runnable that OpenRecordThread posts to the UI thread when items must be downloaded. It hides
 * loading and starts a DownloadTask for the list, the subject id and the thread's record. The
 * result goes to DownloadResultHandler.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.parse.DownloadTask;

import java.util.List;

class RecordListDownloadTask implements Runnable {
	final ExerciseRecordAty activity;
	final List records;
	final int subjectId;
	final OpenRecordThread parent;
	
	RecordListDownloadTask(OpenRecordThread parent, ExerciseRecordAty activity, List records, int subjectId) {
		this.parent = parent;
		this.activity = activity;
		this.records = records;
		this.subjectId = subjectId;
	}

	
	public void run() {
		activity.hideLoading();
		DownloadTask task = new DownloadTask(activity, records, subjectId, parent.record);
		task.setCallback(new DownloadResultHandler(this));
		task.start();
		
	}
}
