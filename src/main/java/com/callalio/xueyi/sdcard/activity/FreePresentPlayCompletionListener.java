/*
 * Resets TopicAnswerFreePresentAty's play/stop icon to the play image when its MediaPlayer reaches
 * the end of a clip. It then uploads a completion control event tagged with this class's name and
 * the user id and name read from SettingsStore.
 */
package com.callalio.xueyi.sdcard.activity;

import android.media.MediaPlayer;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * This activity owns voiceStateImage and is also the Context for the event upload and the
     * string lookup.
     */
    final TopicAnswerFreePresentAty activity;

    FreePresentPlayCompletionListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Runs when playback reaches its end. The icon goes back to play, and the completion is
     * reported.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.logDebug("ontouch", "停止播放");
        this.activity.voiceStateImage.setImageResource(R.drawable.imv_voice_play);
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.MEDIAPLAYER_COMPLETION_EVENT_ID), "停止播放后调用");
    }
}
