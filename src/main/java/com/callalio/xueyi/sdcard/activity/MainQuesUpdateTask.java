/*
 * Runs ExamModule.migrateWrongBook() on a worker thread and logs any exception. It posts 4234 from
 * finally, so the handler's dismissal branch runs even after a failure.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

class MainQuesUpdateTask implements Runnable {
	private final MainActivity activity;

	MainQuesUpdateTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ExamModule.migrateWrongBook();
		} catch (Exception e) {
			Logger.logError("MainActivity", e.toString());
		} finally {
			activity.handler.sendEmptyMessage(4234);
		}
	}
}
