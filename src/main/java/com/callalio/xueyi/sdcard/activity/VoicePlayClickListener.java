/*
 * Toggle for the recorded voice: if the player is idle it plays the file at photoDir plus
 * voiceFileName and logs the tap, otherwise it stops playback.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class VoicePlayClickListener implements View.OnClickListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	VoicePlayClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.player.isPlaying()) {
			/* 播放录音
			*/
			activity.playVoice(activity.photoDir + activity.voiceFileName);
			SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
					getClass().getName(), activity.getString(R.string.BUTTON_PLAY_VOICE_EVENT_ID), "播放录音");
		} else {
			// No analytics event is sent on the stop path.
			activity.stopPlayback();
		}
	}
}
