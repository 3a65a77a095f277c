/*
 * Cancels the SweetAlertDialog whose button was pressed and leaves IWantQuestionActivity open.
 * ExitDialogClickListener is the listener that finishes the activity.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelDialogClickListener
  implements SweetAlertDialog.OnSweetClickListener
{

	final IWantQuestionActivity activity;

	CancelDialogClickListener(IWantQuestionActivity activity)
	{
		this.activity = activity;
	}

		@Override
		public void onClick(SweetAlertDialog dialog)
	{
		dialog.cancel();
	}
}
