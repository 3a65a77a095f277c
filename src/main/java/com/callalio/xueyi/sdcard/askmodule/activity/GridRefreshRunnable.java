/*
 * Background task that raises PhotoStore.displayedCount one step at a time until it equals the
 * photo count. It posts a what-1 message to the adapter's handler for each step and once more at
 * the end, so the grid is redrawn on the handler's thread and not on this one.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;

class GridRefreshRunnable implements Runnable {
    final PhotoGridAdapter owner;

    GridRefreshRunnable(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while(PhotoStore.displayedCount != PhotoStore.photos.size()) {
            ++PhotoStore.displayedCount;
            Message message = new Message();
            message.what = 1;
            this.owner.handler.sendMessage(message);
        }

        // This last message makes sure the grid redraws even when the counts already matched and
        // the loop did no steps.
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
    }
}
