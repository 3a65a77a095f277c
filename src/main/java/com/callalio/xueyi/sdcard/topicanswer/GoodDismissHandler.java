/*
 * Runs on the Handler's thread. For message code 1 it closes GoodQuestionsFragment's shared
 * progress dialog and clears it; every other code is ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

class GoodDismissHandler extends Handler {
    final GoodQuestionsFragment fragment;
    GoodDismissHandler(GoodQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Setting the field to null after the dismiss lets a repeated message 1 pass
                // through harmlessly.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                    fragment.progressDialog = null;
                }
                break;
        }
    }
}
