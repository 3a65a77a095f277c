/*
 * Handles the cancel button of the content-check dialog: it marks the downloader cancelled so the
 * check result brings up no update prompt, then shows a toast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final PaperDownloader owner;

    CancelDownloadListener(PaperDownloader downloader) {
        this.owner = downloader;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.updateInProgress = false;
        owner.cancelled = true;
        ToastUtils.showToast(owner.context, "您取消了内容更新", Toast.LENGTH_LONG);
    }
}
