/*
 * Error callback for the change-password request built in PasswordDialogClickListener; it passes
 * the error and the dialog's activity to ErrorMessageHelper.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

class ChangePasswordErrorListener2 implements com.a.a.x {

	final PasswordDialogClickListener listener;
	
	ChangePasswordErrorListener2(PasswordDialogClickListener l)
	{
		listener=l;
	}
	
	@Override
	public void a(com.a.a.ad error) {
		ErrorMessageHelper.getErrorMessage(error, listener.activity);
	}

}
