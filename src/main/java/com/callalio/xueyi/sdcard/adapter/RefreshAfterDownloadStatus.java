/*
 * Runnable posted through runOnUiThread after a successful download; it redraws the
 * ErrorHighFreqAdapter the listener belongs to.
 */
package com.callalio.xueyi.sdcard.adapter;

class RefreshAfterDownloadStatus implements Runnable {

    final DownloadFinishListener listener;

    RefreshAfterDownloadStatus(DownloadFinishListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.notifyDataSetChanged();
    }
}
