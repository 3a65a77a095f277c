/*
 * Handles only message 1, dismissing WrongPaperFragment's static loadingDialog if it is showing
 * and setting it to null so later checks skip it; other messages are ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

class WrongPaperHandler extends Handler {
	final WrongPaperFragment fragment;

	WrongPaperHandler(WrongPaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (WrongPaperFragment.loadingDialog != null && WrongPaperFragment.loadingDialog.isShowing()) {
				WrongPaperFragment.loadingDialog.dismiss();
				WrongPaperFragment.loadingDialog = null;
			}
			break;
		}
	}
}
