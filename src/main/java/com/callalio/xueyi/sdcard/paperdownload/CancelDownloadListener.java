/*
 * Turns a tap on the progress dialog's cancel button into a type 5 message on the download
 * thread's handler, so all cancel handling runs in DownloadHandler on that handler's thread.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final PaperDownloadThread downloader;

    CancelDownloadListener(PaperDownloadThread downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message msg = new Message();
        Bundle bd = msg.getData();
        bd.putInt("type", 5);
        downloader.handler.sendMessage(msg);
    }
}
