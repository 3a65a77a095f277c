/*
 * Negative-button handler for the mobile-data warning shown by
 * VideoPlayClickListener.checkNetworkAndPlay. It only closes the dialog, so requestVideoUrl is not
 * called.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.DialogInterface;

class VideoUrlDialogCancelListener implements DialogInterface.OnClickListener {
    final VideoPlayClickListener page;

    VideoUrlDialogCancelListener(VideoPlayClickListener page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
