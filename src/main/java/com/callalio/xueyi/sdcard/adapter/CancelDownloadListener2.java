/*
 * Negative-button handler for the mobile-data warning dialog built in VideoClickListener; clicking
 * it only dismisses the dialog, so no video request is sent.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.DialogInterface;

class CancelDownloadListener2 implements DialogInterface.OnClickListener {

    final VideoClickListener owner;

    CancelDownloadListener2(VideoClickListener videoClickListener) {
        owner = videoClickListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
