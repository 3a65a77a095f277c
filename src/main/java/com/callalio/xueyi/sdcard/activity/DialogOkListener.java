/*
 * Dialog click listener that keeps the upload handler it was built with; its click callback
 * performs no action.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final FreePresentUploadHandler handler;

    DialogOkListener(FreePresentUploadHandler answerMessageHandler) {
        this.handler = answerMessageHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
