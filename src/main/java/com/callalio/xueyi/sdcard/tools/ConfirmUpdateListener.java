package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.os.Message;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final UpdateHandler handler;

    ConfirmUpdateListener(UpdateHandler updateHandler) {
        this.handler = updateHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Starts downloading the loaded list from index 0, then posts type 0 to show progress.
        // running is cleared here even though downloads continue.
        handler.owner.updateInProgress = false;
        PaperDownloader.running = false;
        new PaperDownloadThread(handler.owner, 0, handler.owner.papers).start();
        Message message = new Message();
        message.getData().putInt("type", 0);
        handler.owner.handler.sendMessage(message);
    }
}
