/*
 * Counts countdownSeconds down once per run. Starting at 3, it posts 445 with 2, 1 and 0, then
 * posts 1245 and cancels itself.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneCountdownTask(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}

	@Override
	public void run() {
		if (bindPhoneNumAty.countdownSeconds <= 0) {
			bindPhoneNumAty.resultHandler.sendEmptyMessage(1245);
			this.cancel();
    	} else {
    		Message msg = Message.obtain();
    		msg.what = 445;
    		msg.arg1 = --bindPhoneNumAty.countdownSeconds;
    		bindPhoneNumAty.resultHandler.sendMessage(msg);
    	}
	}
}
