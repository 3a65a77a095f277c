/*
 * Runs on the UI thread after SubmitExamTask finishes. It dismisses the progress dialog, opens the
 * results screen, and finishes the exam activity so it leaves the back stack.
 */
package com.callalio.xueyi.exam;

import android.content.Intent;

class SubmitFinishTask implements Runnable {
	final SubmitExamTask task;
	final Intent intent;

	SubmitFinishTask(SubmitExamTask submitExamTask, Intent intent) {
		task = submitExamTask;
		this.intent = intent;
	}

	@Override
	public void run() {
		task.progressDialog.dismiss();
		task.fragment.startActivity(intent);
		task.fragment.examActivity.finish();
	}
}
