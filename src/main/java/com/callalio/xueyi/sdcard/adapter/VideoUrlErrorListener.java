/*
 * Error listener for the video-URL request: whatever ad it receives, it shows a short server-error
 * toast using the adapter's context, reached through owner.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class VideoUrlErrorListener implements x {

    final VideoClickListener owner;

    VideoUrlErrorListener(VideoClickListener videoClickListener) {
        owner = videoClickListener;
    }

    public void a(ad volleyerror) {
        ToastUtils.showToast(owner.adapter.context, "服务器异常,请稍后再试", Toast.LENGTH_SHORT);
    }
}
