/*
 * Background ticker for a SplitQuesFragment. Every 15 ms while touchEnabled stays true, it has the
 * visible fragment send handler message 2. It ends once touchEnabled is cleared or no fragment is
 * referenced.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

class RefreshThread extends Thread {
    private WeakReference<SplitQuesFragment> pageRef;

    public RefreshThread(SplitQuesFragment fragment) {
        super();
        pageRef = new WeakReference<SplitQuesFragment>(fragment);
    }

    @Override
    public void run() {
        super.run();
        SplitQuesFragment page = pageRef.get();
        while (page != null && page.touchEnabled) {
            SystemClock.sleep(15);
            if (pageRef.get() != null && page.userVisible) {
                page.sendHandlerMessage(2);
            }
        }
    }
}
