/*
 * Closes the ZhuanTi list screen's loading dialog: message 1 dismisses managed dialog 0 when the
 * static progress dialog is showing and then clears that static reference; other messages are
 * ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class ZhuanTiListHandler extends Handler {
	final ZhuanTilistAty zhuanTiListAty;

	ZhuanTiListHandler(ZhuanTilistAty zhuanTilistAty) {
		this.zhuanTiListAty = zhuanTilistAty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (ZhuanTilistAty.progressDialog != null && ZhuanTilistAty.progressDialog.isShowing()) {
				zhuanTiListAty.dismissDialog(0);
				ZhuanTilistAty.progressDialog = null;
			}
			break;
		default:
			break;
		}
	}

}
