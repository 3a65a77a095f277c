/*
 * Dismisses the paper-list screen's managed dialog with id 0 when message 1 arrives and the shared
 * static progress dialog is showing; any other message is ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class DismissDialogHandler extends Handler {
    final MoniJuanlistAty activity;

    DismissDialogHandler(MoniJuanlistAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reads the dialog through a static field, so it refers to whichever dialog was
                // last stored there.
                if (MoniJuanlistAty.progressDialog != null) {
                    if (MoniJuanlistAty.progressDialog.isShowing())
                        activity.dismissDialog(0);
                }
                break;
        }
    }
}
