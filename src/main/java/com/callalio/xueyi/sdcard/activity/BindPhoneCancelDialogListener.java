/*
 * Dialog button handler that logs the user out through LoginManager and then finishes the
 * bind-phone screen; it does not check which button was pressed.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.xueyi.sdcard.school.LoginManager;

class BindPhoneCancelDialogListener implements DialogInterface.OnClickListener {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneCancelDialogListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginManager.logout(bindPhoneNumAty);
        bindPhoneNumAty.finish();
    }
}
