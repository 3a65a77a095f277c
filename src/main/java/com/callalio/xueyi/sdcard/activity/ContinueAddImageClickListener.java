/*
 * Click handler for the continue-adding-images control: it runs the activity's camera-and-scan
 * step, like the first add button, but records a separate analytics event id so the two controls
 * are counted apart.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ContinueAddImageClickListener implements View.OnClickListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	ContinueAddImageClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// 继续添加图片
		activity.checkCameraAndScan();

		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.ADD_IMAGE_CONTINUE_EVENT_ID), "继续添加图片");
	}
}
