/*
 * Dialog button handler for the pre-exam video screen that dismisses the dialog, whichever button
 * was pressed.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class VideoBeforeExamDismissListener implements DialogInterface.OnClickListener {

    final VideoBeforeExamAty activity;

    VideoBeforeExamDismissListener(VideoBeforeExamAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
