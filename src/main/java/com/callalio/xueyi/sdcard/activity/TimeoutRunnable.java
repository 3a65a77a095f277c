/*
 * Runs on the UI thread after a download error: it tells the user the network timed out and closes
 * the progress dialog if it is showing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.ToastUtils;

class TimeoutRunnable implements Runnable {
    final DownloadTaskListener listener;

    TimeoutRunnable(DownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showToast(listener.activity, "网络超时，请重新下载", Toast.LENGTH_LONG);
        if (listener.activity.progressDialog != null && listener.activity.progressDialog.isShowing()) {
            listener.activity.progressDialog.dismiss();
        }
    }
}
