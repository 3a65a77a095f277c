/*
 * Toggles the video between playing and paused on each click and swaps the button image to match
 * the new state.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

class PlayPauseClickListener2 implements View.OnClickListener {
    PlayPauseClickListener2(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen from the player's live state, not a stored flag, so it stays
        // correct after playback is paused or started elsewhere.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playButton.setImageResource(R.drawable.video_btn_down);
        } else {
            activity.videoView.start();
            activity.playButton.setImageResource(R.drawable.video_btn_on);
        }
    }

    final ActivityVideoOnlineYanQi activity;
}
