/*
 * Dialog button handler with an empty body, so a click has no effect beyond what the dialog does
 * itself.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class BindPhoneEmptyDialogListener implements DialogInterface.OnClickListener {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneEmptyDialogListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    }
}
