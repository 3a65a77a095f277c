/*
 * Completion callback for the download started by StartExerciseTask. On success it passes the
 * record to the activity's recordCallback; on failure it shows a toast. In both cases it then
 * hides the loading indicator.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadCallback;

class DownloadResultCallback implements DownloadCallback {
	final StartExerciseTask task;

	DownloadResultCallback(StartExerciseTask task) {
		this.task = task;
	}

	@Override
	public void onComplete(boolean ok, SubjectRecordBean record) {
		if (ok) {
			task.activity.recordCallback.onRecordSaved(record);
		} else {
			ExamModule.showToast("获取数据失败");
		}
		task.activity.hideLoading();
	}
}
