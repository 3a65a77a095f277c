/*
 * Updates the microphone level image in TopicAnswerFreePresentAty's recording dialog from posted
 * messages, with msg.what picking one of the four micDrawables entries.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class FreePresentRecordHandler extends Handler {
    final TopicAnswerFreePresentAty activity;

    FreePresentRecordHandler(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what values 0 to 3 index micDrawables. Any other value leaves the image unchanged.
        if (msg.what != -1 && (msg.what == 0 || msg.what == 1 || msg.what == 2 || msg.what == 3)) {
            // micDrawables must hold at least four entries, because index 3 is read when msg.what
            // is 3.
            this.activity.dialogVoiceImage.setImageResource(TopicAnswerFreePresentAty.micDrawables[msg.what]);
        }
    }
}
