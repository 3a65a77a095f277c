/*
 * Error callback for the pre-exam video screen: closes the activity's loading dialog and shows a
 * short toast saying the server failed and to try later, without reading the error object.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.ToastUtils;

class VideoInfoErrorListener2 implements com.a.a.x {

    final VideoBeforeExamAty activity;

    VideoInfoErrorListener2(VideoBeforeExamAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ad error) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "服务器异常,请稍后再试", Toast.LENGTH_SHORT);
    }
}
