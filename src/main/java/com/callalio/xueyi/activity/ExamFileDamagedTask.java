/*
 * Runnable that tells the user the exam file is damaged and must be downloaded again, then hides
 * the loading indicator.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;

final class ExamFileDamagedTask implements Runnable{
	final ExerciseRecordAty activity;
	ExamFileDamagedTask(ExerciseRecordAty activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ExamModule.showToast("试卷文件损坏，请重新下载！");
		activity.hideLoading();
	}
}
