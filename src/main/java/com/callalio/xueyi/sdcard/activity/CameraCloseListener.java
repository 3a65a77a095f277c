/*
 * Click handler that finishes the CameraAty it was built with, whichever view was clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class CameraCloseListener implements View.OnClickListener {

	private final CameraAty cameraAty;

	CameraCloseListener(CameraAty aty) {
		this.cameraAty = aty;
	}

	@Override
	public void onClick(View v) {
		cameraAty.finish();
	}
}
