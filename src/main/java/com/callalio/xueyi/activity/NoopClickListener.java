/*
 * Click listener whose handler does nothing, so clicks on its view have no effect.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ExerciseRecordAty activity;

	NoopClickListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
