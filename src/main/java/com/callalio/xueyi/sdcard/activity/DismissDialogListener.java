/*
 * Dialog button listener whose click only dismisses the dialog, leaving the video list and its
 * adapter state untouched.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final VideoListAdapter adapter;

    DismissDialogListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
