/*
 * Timer task that posts message 1 to the activity's controls handler once each period, moving
 * progress updates off the timer thread.
 */
package com.callalio.xueyi.sdcard.video;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    ProgressTimerTask(PlayerPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity
                .controlsHandler.sendEmptyMessage(1);
    }
    final PlayerPreparedListener owner;
}
