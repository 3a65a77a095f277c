/*
 * Positive-button handler for the mobile-data warning dialog: it starts the video URL request
 * through its owner, then dismisses the dialog.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener {

    final VideoClickListener owner;

    ContinueDownloadListener(VideoClickListener videoClickListener) {
        owner = videoClickListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.requestVideoUrl();
        dialoginterface.dismiss();
    }
}
