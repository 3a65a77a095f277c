/*
 * Failure handler passed next to FlashIdResponseListener when the flash-id request is built. It
 * stores a network-error message on the shared VideoPlayClickListener and shows that message as a
 * toast.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;

class FlashIdErrorListener implements x {
    final VideoPlayClickListener page;

    FlashIdErrorListener(VideoPlayClickListener page) {
        this.page = page;
    }

    @Override
    public void a(ad error) {
        page.errorMessage = "网络连接异常,请检查网络设置";
        // 0 is the value of Toast.LENGTH_SHORT.
        Toast.makeText(page.context, page.errorMessage, 0).show();
    }
}
