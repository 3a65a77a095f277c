/*
 * Runnable that redraws the download callback's list adapter; it is posted to the UI thread after
 * a successful download.
 */
package com.callalio.xueyi.sdcard.adapter;

class PaperAdapterRefresher implements Runnable {
    final PaperDownloadCallback owner;

    PaperAdapterRefresher(PaperDownloadCallback downloadCallback) {
        this.owner = downloadCallback;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
