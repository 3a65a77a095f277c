/*
 * Closes the ZhuanTi list fragment screen by calling finish on it when clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ZhuanTiFinishListener implements View.OnClickListener {
	final ZhuanTiListFtagmentAty zhuanTiAty;

	ZhuanTiFinishListener(ZhuanTiListFtagmentAty zhuanTiAty) {
		this.zhuanTiAty = zhuanTiAty;
	}

	@Override
	public void onClick(View v) {
		zhuanTiAty.finish();
	}

}
