/*
 * Timer tick that, while timerRunning is set, adds one to recordSeconds and posts a type-0 message
 * so the result handler updates the seconds label on its own thread.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask{
	final TopicAnswerAskToAnswerAgainAty activity;
	RecordTimerTask(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	public void run() {
		if (activity.timerRunning) {
			++activity.recordSeconds;
			Message msg = new Message();
			msg.getData().putInt("type", 0);
			activity.resultHandler.sendMessage(msg);
		}
	}
}
