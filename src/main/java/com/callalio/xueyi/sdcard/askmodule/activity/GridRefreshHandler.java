/*
 * Handler that redraws the photo grid on the thread that created it. A message with what 1 calls
 * notifyDataSetChanged on the activity's image adapter and then falls through, so every message,
 * that one included, also reaches the base Handler.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Handler;
import android.os.Message;

class GridRefreshHandler extends Handler {
    final PhotoGridAdapter owner;

    GridRefreshHandler(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.owner.activity.imageAdapter.notifyDataSetChanged();
            default:
                super.handleMessage(message);
        }
    }
}
