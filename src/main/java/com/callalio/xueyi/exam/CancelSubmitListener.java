/*
 * Dismisses the submit confirmation dialog that TopicsCardFragment stores in its dialog field when
 * the user picks the cancel button.
 */
package com.callalio.xueyi.exam;

import android.content.DialogInterface;

class CancelSubmitListener implements DialogInterface.OnClickListener {
	final TopicsCardFragment fragment;

	CancelSubmitListener(TopicsCardFragment topicsCardFragment) {
		fragment = topicsCardFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dialog.dismiss();
	}
}
