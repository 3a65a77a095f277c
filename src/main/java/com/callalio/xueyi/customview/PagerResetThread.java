/*
 * Background thread that waits 300 ms and then clears the static CustomViewPager.isScrollLocked
 * flag, but only if the pager it was given is still reachable.
 */
package com.callalio.xueyi.customview;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * description：延迟一段时间后重置CustomViewPager的状态标记
 */

class PagerResetThread extends Thread {
    WeakReference<CustomViewPager> pagerRef;

    public PagerResetThread(CustomViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void run() {
        super.run();
        // Sleeps on this worker thread, so the wait never blocks the UI thread.
        SystemClock.sleep(300);
        // The weak reference keeps this thread from holding the pager alive. The flag is static,
        // so clearing it affects every pager.
        if (pagerRef.get() != null) {
            CustomViewPager.isScrollLocked = false;
        }
    }
}
