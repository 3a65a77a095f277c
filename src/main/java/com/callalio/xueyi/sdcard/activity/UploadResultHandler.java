/*
 * Reacts to upload results on the handler's thread: only type 501 calls showLoading. A message
 * without "type" reads as 0 and falls to default, doing nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class UploadResultHandler extends Handler {
    final ScoreResultAty activity;

    UploadResultHandler(ScoreResultAty scoreresultaty) {
        super();
        activity = scoreresultaty;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.getData().getInt("type")) {
            default:
                return;

            case 501:
                activity.showLoading();
                break;
        }
    }
}
