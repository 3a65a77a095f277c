/*
 * Cancel button handler for the clear-typed-text prompt on the question detail screen. Dismissing
 * the dialog is its only effect on the UI, after which the cancel choice is sent to SyncManager as
 * a control event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 取消清除已输入的文字
 */
class ClearInputCancelListener implements
SweetAlertDialog.OnSweetClickListener {
	final QuestionDetailActivity activity;
	
	ClearInputCancelListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(SweetAlertDialog arg0) {
		arg0.cancel();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.SWEET_ALERT_CANCEL_EVENT_ID), 
				"取消清除已输入的文字");
	}
}
