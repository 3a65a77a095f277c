/*
 * Forwards a dialog button tap to the paper list adapter's handler as a message whose data bundle
 * carries type 5.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.DialogInterface;
import android.os.Message;

final class PaperListCancelDownloadListener implements DialogInterface.OnClickListener {
    final PaperListAdapter adapter;

    PaperListCancelDownloadListener(final PaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only the data bundle is filled in; what is left at 0.
        final Message msg = new Message();
        msg.getData().putInt("type", 5);
        adapter.handler.sendMessage(msg);
    }
}
