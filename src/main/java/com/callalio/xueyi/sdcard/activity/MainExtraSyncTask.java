/*
 * Runs ExamModule.replaceQuesContent() on a worker thread, then posts 46523 so the activity
 * handler closes the progress dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.app.ExamModule;

class MainExtraSyncTask implements Runnable {
	private final MainActivity activity;

	MainExtraSyncTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ExamModule.replaceQuesContent();
		activity.handler.sendEmptyMessage(46523);
	}
}
