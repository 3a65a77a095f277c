/*
 * Runnable that redraws the click listener's list adapter after a paper is found on disk and
 * marked as downloaded.
 */
package com.callalio.xueyi.sdcard.adapter;

class PaperClickRefresher implements Runnable {
    final PaperItemClickListener2 owner;

    PaperClickRefresher(PaperItemClickListener2 itemListener) {
        this.owner = itemListener;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
