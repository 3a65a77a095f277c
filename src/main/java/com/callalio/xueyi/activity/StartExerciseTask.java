/*
 * Runnable that hides the loading indicator, then starts a DownloadTask for the given list and the
 * record's subject id. It reports back through DownloadResultCallback, which passes the record to
 * recordCallback on success.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadTask;

import java.util.List;

final class StartExerciseTask implements Runnable{
	final List records;
	final ExerciseRecordAty activity;
	final SubjectRecordBean record;
	StartExerciseTask(ExerciseRecordAty activity, List records, SubjectRecordBean record) {
		this.records = records;
		this.activity = activity;
		this.record = record;
	}
	@Override
	public void run() {
		activity.hideLoading();
		DownloadTask task = new DownloadTask(activity, records, record.getSubjectId(), record);
		task.setCallback(new DownloadResultCallback(this));
		task.start();
	}
}
