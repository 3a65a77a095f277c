/*
 * The branch follows videoView.isPlaying(), and each side updates the activity's playing flag and
 * the button image together: video_btn_down while paused, video_btn_on while playing.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Pauses or resumes the online player and swaps the button image.
 */
class PlayPauseClickListener implements View.OnClickListener {
    PlayPauseClickListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playing = false;
            activity.playButton.setImageResource(R.drawable.video_btn_down);
        } else {
            activity.videoView.start();
            activity.playing = true;
            activity.playButton.setImageResource(R.drawable.video_btn_on);
        }
    }

    final ActivityVideoOnline activity;
}
