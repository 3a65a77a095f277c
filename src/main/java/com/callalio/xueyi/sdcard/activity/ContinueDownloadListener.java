/*
 * Positive button of the mobile-data warning: starts the download with the task list the row's
 * click listener already filled, then closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener parent;

    ContinueDownloadListener(DownloadItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.activity.downloadSubject(parent.position, parent.adapter.activity.questionList, parent.holder);
        dialog.dismiss();
    }
}
