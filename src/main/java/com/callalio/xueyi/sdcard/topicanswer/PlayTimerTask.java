/*
 * Timer task that forwards a fixed message id to owner.playerHandler each time it fires, so
 * repeated scheduling becomes a stream of messages that PlayerHandler reads by what.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {
    final int messageId;
    final AnswerInfoFragment owner;

    PlayTimerTask(AnswerInfoFragment infoFragment, int id) {
        owner = infoFragment;
        this.messageId = id;
    }

    /**
     * Runs on the timer thread. Posting messageId as what moves the work onto the player handler's
     * thread.
     */
    public void run() {
        Message playMessage = new Message();
        playMessage.what = this.messageId;
        owner.playerHandler.sendMessage(playMessage);
    }
}
