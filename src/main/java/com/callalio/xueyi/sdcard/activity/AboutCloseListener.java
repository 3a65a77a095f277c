/*
 * Click handler that finishes the AboutAty it was built with, whichever view was clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	private final AboutAty aboutAty;

	AboutCloseListener(AboutAty aboutAty) {
		this.aboutAty = aboutAty;
	}

	@Override
	public void onClick(View v) {
		aboutAty.finish();
	}
}
