/*
 * Confirm button of the exit dialog. It finishes IWantQuestionActivity and then cancels the dialog
 * it came from.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitDialogClickListener
  implements SweetAlertDialog.OnSweetClickListener {

	final IWantQuestionActivity activity;

	ExitDialogClickListener(IWantQuestionActivity activity)
	{
		this.activity = activity;
	}

		@Override
		public void onClick(SweetAlertDialog dialog)
	{
		this.activity.finish();
		dialog.cancel();
	}
}
