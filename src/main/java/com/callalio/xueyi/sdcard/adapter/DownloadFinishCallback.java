/*
 * Download result callback that re-runs the list binding through the listener's adapter, but only
 * when isSchool is true; subId and info are ignored.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback2;

final class DownloadFinishCallback implements DownloadCallback2 {

    final PaperListDownloadClickListener listener;

    DownloadFinishCallback(final PaperListDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final int subId, final boolean isSchool, final String info) {
        if (isSchool) {
            listener.adapter.notifyDataSetChanged();
        }
    }
}
