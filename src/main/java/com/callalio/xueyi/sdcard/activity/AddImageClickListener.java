/*
 * Click handler for the add-image control: it has the activity run its camera-and-scan step, then
 * records the tap as an analytics control event tagged with the stored user id, user name and this
 * class name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class AddImageClickListener implements View.OnClickListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	AddImageClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		/* 添加图片
		 */
		activity.checkCameraAndScan();
	
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.ADD_IMAGE_LOGO_EVENT_ID), "添加图片");
	
	}

}
