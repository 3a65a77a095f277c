/*
 * Click handler for the delete-recording control: it has the activity reset its voice recording
 * state, then records the tap as an analytics control event with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DeleteVoiceClickListener implements View.OnClickListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	DeleteVoiceClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// 删除录音
		activity.resetVoice();
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.IMAGE_DELETE_VOICE_EVENT_ID), "删除录音");
	}
}
