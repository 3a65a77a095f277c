/*
 * Handles timeline messages for segmented online playback on the handler's thread. Message 1
 * refreshes position, reset and buffer display while the video plays. Message 2 toggles the
 * controls, and message 3 redraws the timeline for segment 0.
 */
package com.callalio.xueyi.sdcard.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlaybackProgressHandler extends Handler {
    PlaybackProgressHandler(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // Nothing is refreshed while paused, and the loading bar is hidden only once the player is
        // actually playing.
        case 1:
            // 播放进度条更新
            if (activity.videoView.isPlaying()) {
                activity.loadingBar.setVisibility(View.GONE);
                // 播放位置大于0才刷新
                if (activity.videoView.getCurrentPosition() > 0) {
                    // 更新时间轴
                    activity.updateSeekDisplay(activity.playingIndex);
                    // 接近结尾时重置进度显示
                    if (activity.videoView.getCurrentPosition() > activity.currentBean
                            .getDuration() * 1000 - 100) {
                        // Once the position is within 100 of the bean's duration scaled by 1000,
                        // the display is reset instead of left near the end.
                        activity.resetProgressDisplay();
                    }
                    // 更新二级进度条（缓冲）
                    activity.seekBar
                            .setSecondaryProgress(activity.videoView.getBufferPercentage());
                } else {
                    // A position of 0 means playback has not advanced yet, so the display is reset
                    // rather than updated with a zero time.
                    activity.resetProgressDisplay();
                }
            }
            break;
        case 2:
            activity.toggleControls();
            break;
        case 3:
            activity.updateSeekDisplay(0);
            break;
        default:
            break;
        }
    }

    final ActivityVideoOnline activity;
}
