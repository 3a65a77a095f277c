/*
 * Negative button of the mobile-data warning: it only dismisses the dialog, so no download starts.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener parent;

    CancelDialogListener(DownloadItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
