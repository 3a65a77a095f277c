/*
 * Turns messages posted by DeleteScratchPaperListener into question display on the grade table
 * screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class GradeTableHandler extends Handler {
	final GradeTableAty activity;

	GradeTableHandler(GradeTableAty gradetableaty) {
		this.activity = gradetableaty;
	}

	@Override
	public void handleMessage(Message msg) {
		// The action is chosen by the "index" int in the message bundle. A bundle without that key
		// reads as 0 and falls to the default branch, which does nothing.
		switch (msg.getData().getInt("index")) {
		case 1:
			this.activity.showQuestion(msg.getData().getInt("position"));
			break;
		default:
			break;
		}
	}
}
