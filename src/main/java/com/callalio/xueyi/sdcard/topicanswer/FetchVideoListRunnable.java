/*
 * Reads the downloaded-video summaries for VideoListFragment on a worker thread. It reports the
 * outcome to the fragment's handler: message 2 when there are rows, message 3 when there are none.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

class FetchVideoListRunnable implements Runnable {
    final VideoListFragment fragment;
    final XueYiAssetsDbHelper dbHelper;

    FetchVideoListRunnable(VideoListFragment fragment, XueYiAssetsDbHelper dbHelper) {
        this.fragment = fragment;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The loading flag is cleared by the message callback and stops overlapping reads. A
        // skipped run posts nothing, but the dialog shown by loadVideos is the same instance that
        // the earlier run's message will close.
        if (!fragment.loading){
            fragment.loading = true;
            fragment.videoItems = dbHelper.getDownloadedVideoSummaries();
            if (fragment.videoItems.size() != 0){
                fragment.handler.obtainMessage(2).sendToTarget();
            } else {
                fragment.handler.obtainMessage(3).sendToTarget();//跳到提示网络
            }
        }
    }
}
