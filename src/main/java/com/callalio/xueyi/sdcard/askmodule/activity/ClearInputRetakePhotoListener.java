/*
 * Confirms clearing the typed answer and opens the camera screen instead. answerInput is emptied,
 * CameraAty is started for a result, the dialog is closed and a continue event is logged.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 清除已输入的文字并打开相机
 */
class ClearInputRetakePhotoListener implements SweetAlertDialog.OnSweetClickListener {
	final QuestionDetailActivity activity;
	
	ClearInputRetakePhotoListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(SweetAlertDialog arg0) {
		activity.answerInput.setText("");
		Intent intent = new Intent(activity, CameraAty.class);
		// Request code 104 is what the detail activity's result callback receives when the camera
		// screen returns.
		activity.startActivityForResult(intent, 104);
		arg0.cancel();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.SWEET_ALERT_CONTINUE_EVENT_ID), 
				"继续清除已输入的文字");
	}
}
