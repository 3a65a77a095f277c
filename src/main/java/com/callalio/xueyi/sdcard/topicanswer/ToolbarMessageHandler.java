/*
 * Routes the fragment's toolbar messages by the "type" int in the message bundle. Type 501 opens
 * the paper activity's answer dialog and type 1 re-adjusts the scroll height. Any other value is
 * ignored, including a bundle without the key, which reads as 0.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ToolbarMessageHandler extends Handler {
    final QuestionInfoFragment fragment;

    ToolbarMessageHandler(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (bundle.getInt("type")) {
            case 501:
                fragment.paperActivity.showAnswerDialog();
                break;
            case 1:
                fragment.adjustScrollHeight();
                break;
        }
    }
}
