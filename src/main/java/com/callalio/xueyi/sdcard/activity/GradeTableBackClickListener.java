/*
 * Closes the grade table screen when the back view is clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class GradeTableBackClickListener implements View.OnClickListener {
	final GradeTableAty activity;

	GradeTableBackClickListener(GradeTableAty gradetableaty) {
		this.activity = gradetableaty;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
