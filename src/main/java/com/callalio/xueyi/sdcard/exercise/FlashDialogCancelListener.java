/*
 * Negative-button handler for the mobile-data warning dialog that FlashIdResponseListener builds;
 * pressing it only dismisses the dialog, so no playback starts.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.DialogInterface;

class FlashDialogCancelListener implements DialogInterface.OnClickListener {
    final FlashIdResponseListener handler;

    FlashDialogCancelListener(FlashIdResponseListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
