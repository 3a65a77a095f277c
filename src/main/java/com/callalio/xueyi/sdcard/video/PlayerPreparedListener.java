/*
 * When a segment is ready, it starts playback, schedules the controls to hide after 5 seconds,
 * shows the total time from the bean duration, and starts a once-per-second progress timer.
 */
package com.callalio.xueyi.sdcard.video;

import android.media.MediaPlayer;

import java.util.Timer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    PlayerPreparedListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.setVideoWidth(mp.getVideoWidth());
        activity.videoView.setVideoHeight(mp.getVideoHeight());
        // Segments after the first send message 1 at once, so the timeline is drawn before the
        // first timer tick.
        if (activity.playingIndex != 0) {
            activity.controlsHandler.sendEmptyMessage(1);
        }
        activity.videoView.start();
        // Removing before posting leaves one pending hide task, so repeated prepares do not hide
        // the controls early.
        activity.controlsHandler.removeCallbacks(activity.hideControlsTask);
        activity.controlsHandler.postDelayed(activity.hideControlsTask, 5000L);

        activity.totalTimeView.setText(TimeFormatUtil
                .formatMinutesSeconds(activity.currentBean.getDuration()
                        * 1000));

        // Each prepare replaces the timer. Without the cancel, every new segment would add another
        // timer sending ticks.
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        playbackTimer = new Timer();
        // 进度定时器
        playbackTimer.schedule(
                new ProgressTimerTask(this), 0,
                1000L);
    }
    final ActivityVideoOnline activity;
    private Timer playbackTimer;
}
