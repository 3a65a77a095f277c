/*
 * Failure handler passed with VideoUrlResponseListener in requestVideoUrl. Any error only shows a
 * short server-error toast and leaves videoList and the other page state unchanged.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class VideoUrlErrorListener implements x {
    final VideoPlayClickListener page;

    VideoUrlErrorListener(VideoPlayClickListener page) {
        this.page = page;
    }

    @Override
    public void a(ad error) {
        ToastUtils.showToast(page.context,"服务器异常,请稍后再试", Toast.LENGTH_SHORT);
    }
}
