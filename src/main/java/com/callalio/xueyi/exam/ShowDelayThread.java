/*
 * Delays a fragment's first display by 500 ms on a background thread. The constructor sets
 * delayPending on the caller's thread before the thread starts, which stops setUserVisibleHint
 * from posting message 11 during the delay. After the sleep it posts message 0. The exception is
 * when the caller passed true and the fragment is no longer visible: then it only clears
 * delayPending.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

class ShowDelayThread extends Thread {
    private WeakReference<SplitQuesFragment> fragmentRef;
    private boolean showImmediately;

    public ShowDelayThread(SplitQuesFragment f, boolean showImmediately) {
        super();
        f.delayPending = true;
        this.fragmentRef = new WeakReference<>(f);
        this.showImmediately = showImmediately;
    }

    @Override
    public void run() {
        super.run();
        SystemClock.sleep(500);
        SplitQuesFragment fragment = fragmentRef.get();
        if (fragment != null) {
            if (!showImmediately) {
                fragment.sendHandlerMessage(0);
            } else {
                if (fragment.userVisible) {
                    fragment.sendHandlerMessage(0);
                } else {
                    fragment.delayPending = false;
                }
            }
        }

    }

}
