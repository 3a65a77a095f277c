/*
 * Once the video is prepared, it starts playback, hides the progress bar, and seeks to
 * playbackFlag when that is non-zero. It also schedules the controls to hide after 5 seconds,
 * shows the player's own duration and starts a once-per-second progress timer.
 */
package com.callalio.xueyi.sdcard.video;

import android.media.MediaPlayer;
import android.view.View;

import java.util.Timer;

class YanQiPreparedListener implements MediaPlayer.OnPreparedListener {
    YanQiPreparedListener(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity. videoView.setVideoWidth(mp.getVideoWidth());
        activity.videoView.setVideoHeight(mp.getVideoHeight());
        activity.videoView.start();
        activity.progressBar.setVisibility(View.GONE);
        // A playbackFlag of 0 is treated as starting from the beginning, so no seek is made.
        if (activity.playbackFlag != 0) {
            activity.videoView.seekTo(activity.playbackFlag);
        }
        // Removing before posting keeps only one pending hide task.
        activity.uiHandler
                .removeCallbacks(activity.hideControlsTask);

        activity.uiHandler.postDelayed(activity.hideControlsTask, 5000L);

        // The total time comes from the player's duration, not from stored metadata.
        activity.totalTime.setText(activity.formatTime(activity.videoView.getDuration()));

        // Cancelling the previous timer stops an earlier prepare from leaving a second ticking
        // timer.
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        playbackTimer = new Timer();
        // 进度定时器
        playbackTimer.schedule(
                new YanQiProgressTimerTask(this), 0,
                1000L);
    }

    final ActivityVideoOnlineYanQi activity;

    private Timer playbackTimer;
}
