/*
 * Starts TopicsCardFragment.submitExam when the user confirms in the submit dialog, which saves
 * the exam and opens the results screen.
 */
package com.callalio.xueyi.exam;

import android.content.DialogInterface;

class ConfirmSubmitListener implements DialogInterface.OnClickListener {
	final TopicsCardFragment fragment;

	ConfirmSubmitListener(TopicsCardFragment topicsCardFragment) {
		fragment = topicsCardFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitExam();
	}
}
