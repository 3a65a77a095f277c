/*
 * Runnable posted through runOnUiThread after an offline tap resets a paper's download flag; it
 * redraws the listener's adapter.
 */
package com.callalio.xueyi.sdcard.adapter;

class RefreshAfterDownloadFail implements Runnable {
    final PaperClickListener2 clickListener;

    RefreshAfterDownloadFail(PaperClickListener2 clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void run(){
        clickListener.adapter.notifyDataSetChanged();
    }
}
