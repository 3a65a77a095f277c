/*
 * Cancel handler for a sweet-alert dialog on the question detail screen. It closes the dialog and
 * reports a cancel control event carrying the user's id and name from SettingsStore, and it leaves
 * any typed text untouched.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 取消监听
 */
class ClearInputCancelDialogListener implements
		SweetAlertDialog.OnSweetClickListener {
	final QuestionDetailActivity activity;
	
	ClearInputCancelDialogListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.SWEET_ALERT_CANCEL_EVENT_ID), 
				"取消清除已输入的文字");
	}
}
