/*
 * Toggles playback of the recorded clip in IWantQuestionActivity, with imageFlag marking whether
 * playback is on. When playback is off, a fresh MediaPlayer is created on getVoiceFilePath() and
 * prepared synchronously, and PlaybackCompletionListener is registered to reset the state when the
 * clip ends. When playback is on, a click stops the player and restores the button label. Each
 * click is logged through SyncManager.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;

class PlaySoundClickListener
        implements View.OnClickListener {
    final IWantQuestionActivity activity;

    PlaySoundClickListener(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.imageFlag) {
            if (this.activity.tipPlayer != null) {
                // The previous player is released before it is replaced.
                this.activity.tipPlayer.release();
            }
            this.activity.tipPlayer = new MediaPlayer();
            try {
                this.activity.tipPlayer.setDataSource(this.activity.getVoiceFilePath());
                this.activity.tipPlayer.prepare();
                this.activity.playButton.setText("正在播放");
                this.activity.imageFlag = true;
                this.activity.tipPlayer.start();
                this.activity.tipPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (this.activity.tipPlayer.isPlaying()) {
                // The player is only stopped here. The next play click releases it before making a
                // new one.
                this.activity.tipPlayer.stop();
                this.activity.imageFlag = false;
            } else {
                this.activity.imageFlag = false;
            }
            this.activity.playButton.setText("播放录音");
        }

        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity),
                SettingsStore.getUserName(this.activity), getClass().getName(),
                this.activity.getString(R.string.BUTTON_PLAY_SOUND_EVENT_ID),
                "播放录音");
    }
}
