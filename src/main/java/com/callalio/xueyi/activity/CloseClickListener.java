/*
 * Click handler that closes the record activity by finishing it each time the bound view is
 * clicked.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ExerciseRecordAty activity;

	CloseClickListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
