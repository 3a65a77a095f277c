/*
 * Consumes every long press so that the view's default long-press handling never runs.
 */
package com.callalio.xueyi.exam;

import android.view.View;

class QuesLongClickListener implements View.OnLongClickListener {
	final ExamQuesFragment page;

	QuesLongClickListener(ExamQuesFragment examQuesFragment) {
		page = examQuesFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
