/*
 * Refreshes the download list after DbUpdateThread has changed the data.
 */
package com.callalio.xueyi.sdcard.activity;

class DownloadRefreshRunnable implements Runnable {
    final DbUpdateThread owner;

    DownloadRefreshRunnable(DbUpdateThread dbUpdateThread) {
        this.owner = dbUpdateThread;
    }

    @Override
    public void run() {
        // The adapter may not exist yet, so the refresh is skipped when it is null.
        if (this.owner.activity.adapter != null)
            this.owner.activity.adapter.notifyDataSetChanged();
    }
}
