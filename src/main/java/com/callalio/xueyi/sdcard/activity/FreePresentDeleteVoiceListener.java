/*
 * Removes the recorded voice on the free-question screen when its delete picture is tapped, then
 * sends a control event with the user's id and name and this class's name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentDeleteVoiceListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentDeleteVoiceListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Resets the recorded voice first, then reports the tap under its own event ID.
     */
    @Override
    public void onClick(View v) {
        this.activity.resetVoice();
        // The label and IMV_DELETE_VOICE_EVENT_ID identify this action among the screen's events.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.IMV_DELETE_VOICE_EVENT_ID), "点击图片删除录音");
    }
}
