/*
 * When its callback fires, it logs the error and starts the player with the activity's videoPath
 * instead of a fetched URL.
 */
package com.callalio.xueyi.sdcard.video;

import com.callalio.kg.toollibrary.log.Logger;

/**
 * 视频地址链接请求失败监听
 */
class VideoUrlErrorListener implements com.a.a.x {
    VideoUrlErrorListener(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ad error) {
        Logger.logWarn("ActivityVideoOnline", error.toString());
        activity.initVideo(activity.videoPath);
    }

    final ActivityVideoOnlineYanQi activity;
}
