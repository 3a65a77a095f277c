/*
 * Runs when the detail fragment's audio finishes: it sends a message with what set to 2 to the
 * player handler, marks playback as stopped in the shared playing flag, and uploads a completion
 * event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.media.MediaPlayer;
import android.os.Message;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AnswerInfoFragment owner;

    PlaybackCompletionListener(AnswerInfoFragment infoFragment) {
        owner = infoFragment;
    }

    public void onCompletion(MediaPlayer player) {
        Message message = new Message();
        // what 2 is the value playerHandler receives on completion; the message carries no Bundle
        // data.
        message.what = 2;
        owner.playerHandler.sendMessage(message);
        owner.playing = false;
        SyncManager.uploadControlEvent(AnswerInfoFragment.context,
                SettingsStore.getUserId(AnswerInfoFragment.context),
                SettingsStore.getUsername(AnswerInfoFragment.context),
                getClass().getName(), owner
                        .getString(R.string.MEDIA_PLAYER_OFF_EVENT_ID),
                "播放完后设置播放状态");

    }
}
