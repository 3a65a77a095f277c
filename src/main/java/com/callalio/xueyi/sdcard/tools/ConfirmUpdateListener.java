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
        // Posts type 0 to show progress, then starts downloading the loaded list from index 0, so
        // the dialog exists before the thread's type 1 is handled.
        // running is cleared here even though downloads continue.
        handler.owner.updateInProgress = false;
        PaperDownloader.running = false;
        Message message = new Message();
        message.getData().putInt("type", 0);
        handler.owner.handler.sendMessage(message);
        new PaperDownloadThread(handler.owner, 0, handler.owner.papers).start();
    }
}
