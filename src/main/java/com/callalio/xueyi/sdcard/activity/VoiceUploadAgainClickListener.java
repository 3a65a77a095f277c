/*
 * Click handler for the voice-upload-failed control: it has the activity retry the voice upload,
 * then records the tap as an analytics control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class VoiceUploadAgainClickListener implements View.OnClickListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	VoiceUploadAgainClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryVoiceUpload();
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.ADD_VOICE_AGAIN_EVENT_ID), "语音上传失败，继续上传");
	}
}
