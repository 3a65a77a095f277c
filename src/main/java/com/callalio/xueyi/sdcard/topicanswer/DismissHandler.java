/*
 * Runs on the Handler's thread. For message code 1 it closes WrongAnswerFragment's shared progress
 * dialog and clears it; every other code is ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final WrongAnswerFragment fragment;
    DismissHandler(WrongAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Setting the field to null after the dismiss means a second message 1, like the
                // pair onCreateView can post, finds nothing to do.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                    fragment.progressDialog = null;
                }
                break;
        }
    }
}
