/*
 * When the timer fires, it clears the static isCancel flag on HandPagerPresentAty. It runs on the
 * timer's own thread.
 */
package com.callalio.xueyi.sdcard.activity;

import java.util.TimerTask;

class ResetPagerFlagTask extends TimerTask {
	final HandPagerPresentAty activity;

	ResetPagerFlagTask(HandPagerPresentAty handpagerpresentaty) {
		this.activity = handpagerpresentaty;
	}

	@Override
	public void run() {
		HandPagerPresentAty.isCancel = false;

	}
}
