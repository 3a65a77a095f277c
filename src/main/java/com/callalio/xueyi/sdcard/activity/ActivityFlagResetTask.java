/*
 * TimerTask that, when its timer fires, clears the static MainActivity.exitPressed flag on the
 * timer's thread.
 */
package com.callalio.xueyi.sdcard.activity;

import java.util.TimerTask;

class ActivityFlagResetTask extends TimerTask {
	private final MainActivity activity;

	ActivityFlagResetTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.exitPressed = false;
	}
	
}
