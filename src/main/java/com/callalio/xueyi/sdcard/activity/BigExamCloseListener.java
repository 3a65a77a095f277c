/*
 * Click handler that finishes the BigExamAty it was built with, whichever view was clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class BigExamCloseListener implements View.OnClickListener {

	private final BigExamAty bigExamAty;

	BigExamCloseListener(BigExamAty aty) {
		this.bigExamAty = aty;
	}

	@Override
	public void onClick(View v) {
		bigExamAty.finish();
	}
}
