/*
 * Handles the timer's progress ticks (message 1) by updating the time label, seek bar progress and
 * buffer level from the player. Message 2 toggles the controls.
 */
package com.callalio.xueyi.sdcard.video;

import android.os.Handler;
import android.os.Message;

class YanQiProgressHandler extends Handler {
    YanQiProgressHandler(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 播放位置大于0才刷新进度条
                if (activity.videoView.getCurrentPosition() > 0) {
                    activity.playTime.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
                    // Progress is a whole-number percentage of the duration. For example, position
                    // 30000 with duration 120000 gives 30000*100/120000 = 25.
                    int progress = activity.videoView.getCurrentPosition()
                            * 100 / activity.videoView.getDuration();
                    activity.seekBar.setProgress(progress);
                    // 接近结尾时重置进度显示
                    if (activity.videoView.getCurrentPosition() > (activity.videoView
                            .getDuration() - 100)) {
                        activity.playTime.setText("00:00");
                        activity.seekBar.setProgress(0);
                    }
                    // The buffer percentage is shown as the bar's secondary progress on the same
                    // 0–100 scale.
                    activity.seekBar.setSecondaryProgress(activity.videoView
                            .getBufferPercentage());
                } else {
                    activity.playTime.setText("00:00");
                    activity.seekBar.setProgress(0);
                }
                break;
            case 2:
                activity.toggleControls();
                break;
            default:
                break;
        }
    }
    final ActivityVideoOnlineYanQi activity;
}
