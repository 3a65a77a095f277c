/*
 * Seek bar listener for direct playback. It seeks the player by percentage while the user drags,
 * and pauses the controls' auto-hide during the drag.
 */
package com.callalio.xueyi.sdcard.video;

import android.widget.SeekBar;

class YanQiSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    YanQiSeekBarListener(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The hide task removed at drag start is re-armed for 5 seconds after release.
        activity.uiHandler
                .postDelayed(activity.hideControlsTask, 5000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.uiHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the progress handler arrives with fromUser false, so it never causes a
        // seek back into itself.
        if (fromUser) {
            // For example, duration 200000 with progress 40 gives 200000*40/100 = 80000.
            int length = activity.videoView.getDuration() * progress / 100;
            activity.videoView.seekTo(length);
        }

    }

    final ActivityVideoOnlineYanQi activity;
}
