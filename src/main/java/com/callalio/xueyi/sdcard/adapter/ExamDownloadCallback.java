/*
 * Handles the result of one exam paper download: on success it asks the owning list adapter to
 * open that paper at the reported position, then redraws the list.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback2;

class ExamDownloadCallback implements DownloadCallback2 {
    final String paperId;
    final ExamItemClickListener itemListener;

    ExamDownloadCallback(ExamItemClickListener itemListener, String paperId) {
        this.itemListener = itemListener;
        this.paperId = paperId;
    }

    @Override
    public void onResult(final int position,boolean isSuccess, String msg) {
        // A failed download is dropped, and its message is never shown.
        if (isSuccess) {
            itemListener.adapter.openPaper(position, paperId);
            itemListener.adapter.notifyDataSetChanged();
        }
    }
}
