/*
 * Click handler for the voice re-upload prompt on TopicAnswerFreePresentAty. The activity's
 * retryVoiceUpload does the retry, and this listener adds a control event tagged with the
 * add-voice-again event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentVoiceRetryListener implements View.OnClickListener {
    /**
     * This activity is the target of the retry call and the Context for the analytics upload.
     */
    final TopicAnswerFreePresentAty activity;

    FreePresentVoiceRetryListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Retries the voice upload, then reports the tap whatever the retry does.
     */
    @Override
    public void onClick(View v) {
        this.activity.retryVoiceUpload();
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.TEXT_ADD_VOICE_AGAIN_EVENT_ID), "语音上传失败，点击再次上传");
    }
}
