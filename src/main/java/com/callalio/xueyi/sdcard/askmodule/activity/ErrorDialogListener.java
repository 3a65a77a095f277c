/*
 * Click listener for the OK button of the submit-error dialog. Its onClick does nothing, so
 * pressing the button only closes the dialog.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
    final UploadResultHandler owner;

    ErrorDialogListener(UploadResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
