/*
 * Button listener with an empty body, so pressing the button only closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener{
	final AskAnswerHandler handler;
	EmptyDialogListener(AskAnswerHandler handler){
		this.handler=handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
