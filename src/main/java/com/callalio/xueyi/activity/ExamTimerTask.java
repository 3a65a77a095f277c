/*
 * Each timer tick increments the host's elapsed time and the shared static used time, then posts
 * message 12 to the host's handler.
 */
package com.callalio.xueyi.activity;

import java.util.TimerTask;

public class ExamTimerTask extends TimerTask {

	final ExamQuesAty owner;

	protected ExamTimerTask(ExamQuesAty host) {
		this.owner = host;
	}

	@Override
	public void run() {
		++owner.elapsedTime;
		++ExamQuesAty.usedTime;
		owner.handler.sendEmptyMessage(12);
	}
}
