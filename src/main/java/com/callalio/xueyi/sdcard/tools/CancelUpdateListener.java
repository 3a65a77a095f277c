/*
 * Cancel button of the download progress dialog: posts type 5, so UpdateHandler marks the download
 * cancelled, dismisses the dialog and resets the counters.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.os.Message;

class CancelUpdateListener implements DialogInterface.OnClickListener {

    final PaperDownloader owner;

    CancelUpdateListener(PaperDownloader downloader) {
        this.owner = downloader;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        Message message = new Message();
        message.getData().putInt("type", 5);
        owner.handler.sendMessage(message);
    }
}
