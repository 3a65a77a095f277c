/*
 * Closes the shared download progress dialog, if one exists, when the user confirms the warning
 * alert shown for a type 8 error reply.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {
    final DownloadHandler handler;

    WarningDismissListener(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PaperDownloadThread.progressDialog != null) {
            PaperDownloadThread.progressDialog.dismiss();
        }
    }
}
