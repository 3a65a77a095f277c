/*
 * Timer task for a recording countdown. On each tick while the activity's timer flag is set, it
 * either reports the limit (type -2) or advances the second count and reports the tick (type 0),
 * adding type -4 when the voice file is absent or empty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import java.io.File;
import java.util.TimerTask;

class RecordTimerTask2 extends TimerTask {
    final TopicAnswerFreePresentAty activity;

    RecordTimerTask2(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void run() {
        if (this.activity.timerRunning) {
            Message msg;
            // The limit is checked before incrementing, so a limit of 60 caps the count at 60, and
            // later ticks resend -2.
            if (this.activity.recordSeconds >= this.activity.countdownSeconds) {
                msg = new Message();
                msg.getData().putInt("type", -2);
                this.activity.messageHandler.sendMessage(msg);
                return;
            }
            this.activity.recordSeconds++;
            msg = new Message();
            msg.getData().putInt("type", 0);
            this.activity.messageHandler.sendMessage(msg);
            File file = new File(TopicAnswerFreePresentAty.appDirPath + this.activity.voiceFileName);
            if (!file.exists() || file.length() == 0) {
                msg = new Message();
                msg.getData().putInt("type", -4);
                this.activity.messageHandler.sendMessage(msg);
            }
        }
    }
}
