/*
 * Background worker for one page of the record sync. It imports the response content into the exam
 * database, then tells the activity either to fetch the next page or to finish. It sends that
 * message only when the sync it belongs to is still the current one.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.db.ExamDbHelper;

import java.lang.ref.WeakReference;

class CheckProgressThread extends Thread {
	private WeakReference<ExerciseRecordAty> activityRef;
	private String content;
	private int count;
	long startTime;

	public CheckProgressThread(ExerciseRecordAty activity, String content,
			int count, long startTime) {
		activityRef = new WeakReference<>(activity);
		this.content = content;
		this.count = count;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		super.run();
		ExerciseRecordAty activity = activityRef.get();
		// The import runs before the activity check, so the content is stored even when the
		// activity has already been collected.
		int totalCount = ExamDbHelper.getInstance(ExamModule.getApplication())
				.importRecords(content);
		// Comparing startTime with lastSyncTime drops replies from a sync that has since been
		// restarted. A total of at most count, e.g. 3 with count 3, ends the sync; a larger total
		// is sent with message 552521.
		if (activity != null && startTime == activity.lastSyncTime) {
			if (totalCount <= count) {
				// 4445241: 同步结束
				activity.sendUiMessage(4445241, null);
			} else {
				// 552521: 同步下一页
				activity.sendUiMessage(552521, totalCount);
			}
		}
	}
}
