/*
 * Runnable posted through runOnUiThread after a tap relabels a paper as downloaded; it redraws the
 * click listener's adapter.
 */
package com.callalio.xueyi.sdcard.adapter;

class RefreshAfterClick implements Runnable {

    final PaperClickListener2 clickListener;

    RefreshAfterClick(PaperClickListener2 clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void run(){
        clickListener.adapter.notifyDataSetChanged();
    }
}
