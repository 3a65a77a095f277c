/*
 * Opens a paper's detail screen once its download reports success, using the owner's current
 * paperId; failed downloads do nothing here.
 */
package com.callalio.xueyi.sdcard.exercise;

import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback2;

class PaperDownloadCallback implements DownloadCallback2 {

    final PaperItemClickListener owner;

    PaperDownloadCallback(PaperItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int position, boolean success, String message) {
        if (success) {
            owner.openPaperDetail(position, owner.paperId);
        }
    }
}
