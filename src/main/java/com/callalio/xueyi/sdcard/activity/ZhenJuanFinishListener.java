/*
 * Closes the ZhenJuan list fragment screen by calling finish on it when clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ZhenJuanFinishListener implements View.OnClickListener {
	final ZhenJuanListFtagmentAty zhenJuanAty;

	ZhenJuanFinishListener(ZhenJuanListFtagmentAty zhenJuanAty) {
		this.zhenJuanAty = zhenJuanAty;
	}

	@Override
	public void onClick(View v) {
		zhenJuanAty.finish();
	}

}
