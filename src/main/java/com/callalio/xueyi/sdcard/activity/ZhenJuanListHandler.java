/*
 * Closes the ZhenJuan list screen's loading dialog: message 1 dismisses managed dialog 0 if the
 * static progress dialog is showing, and every other message is ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class ZhenJuanListHandler extends Handler {
	final ZhenJuanlistAty zhenJuanListAty;

	ZhenJuanListHandler(ZhenJuanlistAty zhenJuanlistAty) {
		this.zhenJuanListAty = zhenJuanlistAty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (ZhenJuanlistAty.progressDialog != null && ZhenJuanlistAty.progressDialog.isShowing()) {
				zhenJuanListAty.dismissDialog(0);

			}
			break;
		default:
			break;
		}
	}
}
