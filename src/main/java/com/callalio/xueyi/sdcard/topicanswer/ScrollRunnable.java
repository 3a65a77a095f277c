/*
 * Smoothly scrolls OptionAnswerChildFragment's childScroll to a vertical offset of childHeight,
 * and does nothing while childHeight is zero or negative.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class ScrollRunnable implements Runnable {
    final OptionAnswerChildFragment fragment;

    ScrollRunnable(OptionAnswerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.childHeight > 0) {
            fragment.childScroll.smoothScrollTo(0, fragment.childHeight);
        }
    }
}
