/*
 * Handles the decline button of the update prompt: it clears the running flags and shared
 * counters, then posts type 12 so UpdateHandler marks the downloader cancelled, dismisses the
 * prompt and shows a toast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.os.Message;

class DeclineUpdateListener implements DialogInterface.OnClickListener {
    final UpdateHandler handler;

    DeclineUpdateListener(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.owner.updateInProgress = false;
        PaperDownloader.running = false;
        PaperDownloader.totalSize = 0;
        PaperDownloader.completedSize = 0;
        PaperDownloader.completedCount = 0;

        Message message = new Message();
        message.getData().putInt("type", 12);
        handler.owner.handler.sendMessage(message);
    }
}
