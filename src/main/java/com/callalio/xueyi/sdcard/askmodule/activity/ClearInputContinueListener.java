/*
 * Confirms clearing the typed text and switches the answer area to voice input. It empties and
 * hides answerInput, shows voiceButton and hides the soft keyboard for the view given at
 * construction, then closes the dialog and logs a continue event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 清除已输入的文字并切换到语音输入
 */
class ClearInputContinueListener implements SweetAlertDialog.OnSweetClickListener {
	final QuestionDetailActivity activity;
	final View view;
	
	ClearInputContinueListener(QuestionDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	public void onClick(SweetAlertDialog arg0) {
		activity.answerInput.setText("");
		// The tag and the background are set together so that the button's stored mode and its
		// icon stay in step.
		activity.sendVoiceButton.setTag("text");
		activity.sendVoiceButton.setBackgroundResource(R.drawable.jianpan);
		activity.answerInput.setVisibility(View.GONE);
		activity.voiceButton.setVisibility(View.VISIBLE);
		activity.hideSystemKeyBoard(view);
		arg0.cancel();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.SWEET_ALERT_CONTINUE_EVENT_ID), 
				"继续清除已输入的文字");
	}
}
