/*
 * Click listener for the error alert's OK button. It dismisses the adapter's shared static
 * progress dialog when one exists, and the stored handler is never read.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final ProgressHandler handler;

    DialogDismissListener(final ProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (PaperListAdapter.progressDialog != null) {
            PaperListAdapter.progressDialog.dismiss();
        }
    }
}
