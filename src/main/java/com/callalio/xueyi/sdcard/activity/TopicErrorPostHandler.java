/*
 * Applies the result codes from the topic-error upload on the handler's thread: 0 means the post
 * succeeded, 1 that the request or its parsing failed, 2 that no network was found. Each case
 * clears the posting flag, re-enables the post button, shows a toast and closes any open progress
 * dialog. Only success also clears the title and body and finishes the activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.online.R;

class TopicErrorPostHandler extends Handler {

    final TopicErrorAddAty activity;

    TopicErrorPostHandler(TopicErrorAddAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 0, 1 and 2 fall through with no effect, so the posting flag stays set
        // and the button stays as it was.
        switch (msg.what) {
            case 0:
                activity.posting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_post_success_topic_error));
                activity.titleView.setText("");
                activity.bodyEdit.setText("");
                // The counter goes back to 1 along with the cleared title and body.
                activity.counter = 1;
                // The progress dialog may never have been created, hence the null check before
                // closing it.
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                activity.finish();
                break;
            case 1:
                activity.posting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_post_faild));
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
            case 2:
                activity.posting = false;
                activity.postButton.setEnabled(true);
                activity.showToast(activity.getString(R.string.str_toast_check_net));
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }
}
