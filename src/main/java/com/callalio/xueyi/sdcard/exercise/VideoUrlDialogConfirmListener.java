/*
 * Positive-button handler for that same warning. It sends the video-URL request through the shared
 * VideoPlayClickListener, then closes the dialog.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.DialogInterface;

class VideoUrlDialogConfirmListener implements DialogInterface.OnClickListener {
    final VideoPlayClickListener page;

    VideoUrlDialogConfirmListener(VideoPlayClickListener page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.requestVideoUrl();
        dialog.dismiss();
    }
}
