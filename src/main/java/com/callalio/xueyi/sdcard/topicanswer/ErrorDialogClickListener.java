/*
 * Closes the activity hosting the handler's TopicAnswerInfoFragment when any dialog button is
 * pressed, whichever one it was.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener{
	final PageLoadHandler handler;

	ErrorDialogClickListener(PageLoadHandler pageLoadHandler) {
		this.handler = pageLoadHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.getActivity().finish();
	}
}
