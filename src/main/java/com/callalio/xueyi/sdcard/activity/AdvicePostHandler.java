/*
 * Handles the outcome of posting a new advice entry on the UI thread. Every case clears
 * submitting, re-enables the post button, shows a toast and closes the progress dialog if present.
 * Only message 0, success, also sets adviceAdded to 1 and returns result code 1 with "isAdd"
 * before finishing; failure (1) and no network (2) keep the screen open for another try.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("HandlerLeak")
class AdvicePostHandler extends Handler {
    final MyAdviceAddAty activity;

    AdvicePostHandler(MyAdviceAddAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.submitting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_post_success));
                // Set before the result intent is built so the caller reads 1 from "isAdd".
                activity.adviceAdded = 1;
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                Intent it = new Intent();
                it.putExtra("isAdd", activity.adviceAdded);
                // Result code 1 is the same one the back button returns, so callers read "isAdd"
                // to know whether something was added.
                activity.setResult(1, it);
                activity.finish();
                break;
            case 1:
                activity.submitting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_post_faild));
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
            case 2:
                activity.submitting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_check_net));
                // A null check is needed because the dialog may never have been created.
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }

}
