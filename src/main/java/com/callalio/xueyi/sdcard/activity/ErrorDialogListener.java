/*
 * Dialog button listener that finishes the activity reached through the handler's activity field
 * and that object's own activity field.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener{
	final SetBestAnswerHandler handler;
	ErrorDialogListener(SetBestAnswerHandler handler){
		this.handler=handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.activity.finish(); 
	}
}
