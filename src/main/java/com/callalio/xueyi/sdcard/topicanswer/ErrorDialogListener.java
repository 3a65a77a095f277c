/*
 * Closes the hosting screen when the error dialog's button is pressed, reaching the activity
 * through the fragment held by the owning ResultHandler.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;

import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;

class ErrorDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final ResultHandler parent;

	ErrorDialogListener(ResultHandler answerhandler) {
		parent = answerhandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((TopicAnswerFreeInfoFragmentAty) parent.fragment.getActivity()).finish();
	}
}
