/*
 * Runnable that redraws the click listener's list adapter after a missing paper is marked as not
 * downloaded.
 */
package com.callalio.xueyi.sdcard.adapter;

class PaperFailRefresher implements Runnable {
    final PaperItemClickListener2 owner;

    PaperFailRefresher(PaperItemClickListener2 itemListener) {
        this.owner = itemListener;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
