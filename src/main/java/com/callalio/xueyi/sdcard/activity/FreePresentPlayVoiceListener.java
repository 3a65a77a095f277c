/*
 * Handles taps on the voice button of TopicAnswerFreePresentAty. The activity's shared mediaPlayer
 * state decides the action: a tap while playing stops playback, and a tap while idle plays the
 * recorded file at appDirPath + voiceFileName and uploads a play-voice control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentPlayVoiceListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentPlayVoiceListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Toggles playback: a tap while playing only stops it and logs nothing; otherwise it plays the
     * recording and reports the tap.
     */
    @Override
    public void onClick(View v) {
        // mediaPlayer must already be created on the activity, because isPlaying is called on it
        // directly.
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.stopPlayback();
            return;
        }
        Logger.logDebug("mp3", TopicAnswerFreePresentAty.appDirPath + this.activity.voiceFileName);
        // Same appDirPath + voiceFileName path that the recording timer and the uploader use.
        this.activity.playVoice(TopicAnswerFreePresentAty.appDirPath + this.activity.voiceFileName);
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.BTN_PLAY_VOICE_EVENT_ID), "播放录音");
    }
}
