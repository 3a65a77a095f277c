/*
 * Closes a dialog and then finishes the owning activity, so leaving the dialog also leaves the
 * player screen.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    FinishDialogClickListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    final ActivityVideoOnline activity;
}
