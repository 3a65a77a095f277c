/*
 * Positive-button handler for the submit-error alert; it holds the handler but acts on nothing, so
 * a tap only closes the dialog.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.DialogInterface;

class SubmitErrorDialogListener implements DialogInterface.OnClickListener {
	final SubmitResultHandler handler;
	
	SubmitErrorDialogListener(SubmitResultHandler handler) {
		this.handler = handler;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
