/*
 * Drives the resend countdown on ActiveGuideAty's send-code button. While timeoutReached is set
 * and countdownTotal is above 1, each message 1 decrements the count, shows it on the disabled
 * button and schedules the next tick one second later through timerHandler.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final ActiveGuideAty activity;
	CountdownHandler(ActiveGuideAty e)
	{
		activity=e;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.timeoutReached && activity.countdownTotal > 1) {
				activity.countdownTotal--;
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton.setText(activity.countdownTotal + "秒后重新发送");
				activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				// Starting from 60, there are 59 decrementing ticks, and the next tick lands here,
				// re-enables the button and resets the count and flag for the next send.
				activity.sendCodeButton.setText("重新发送");
				activity.sendCodeButton.setEnabled(true);
				activity.countdownTotal = 60;
				activity.timeoutReached = false;
			}
			break;
		default:
			break;
		}

	}
}
