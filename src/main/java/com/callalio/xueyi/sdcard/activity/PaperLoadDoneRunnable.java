/*
 * Refreshes the download list once PaperLoadThread has saved the queried questions; it is run
 * through runOnUiThread.
 */
package com.callalio.xueyi.sdcard.activity;

class PaperLoadDoneRunnable implements Runnable {
    final PaperLoadThread owner;

    PaperLoadDoneRunnable(PaperLoadThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        if (this.owner.activity.adapter != null)
            this.owner.activity.adapter.notifyDataSetChanged();
    }
}
