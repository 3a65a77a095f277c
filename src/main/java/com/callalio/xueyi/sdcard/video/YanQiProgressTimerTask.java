/*
 * Timer task that posts message 1 to the activity's UI handler once each period, so progress
 * updates run on the handler's thread.
 */
package com.callalio.xueyi.sdcard.video;

import java.util.TimerTask;

class YanQiProgressTimerTask extends TimerTask {
    YanQiProgressTimerTask(YanQiPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity
                .uiHandler.sendEmptyMessage(1);
    }
    final YanQiPreparedListener owner;
}
