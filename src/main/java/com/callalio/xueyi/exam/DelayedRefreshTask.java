/*
 * Background task that sleeps 200 ms, then has the client's split fragment send handler message 1.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

class DelayedRefreshTask implements Runnable {
    final QuesWebViewClient owner;

    DelayedRefreshTask(QuesWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SystemClock.sleep(200);
        owner.owner.sendHandlerMessage(1);
    }
}
