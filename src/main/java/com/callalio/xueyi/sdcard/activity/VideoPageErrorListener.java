/*
 * Turns any page request failure into message 2 on the activity's handler, where VideoListHandler
 * shows the footer error.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;

// 视频分页请求错误监听
class VideoPageErrorListener implements x {
    final ShiPinListAty activity;

    VideoPageErrorListener(ShiPinListAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        activity.handler.obtainMessage(2).sendToTarget();
    }
}
