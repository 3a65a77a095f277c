/*
 * Smoothly scrolls the fragment's question scroll view down to contentHeight, and does nothing
 * while that height is zero or less.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class ScrollToTopRunnable implements Runnable {
    final QuestionInfoFragment fragment;

    ScrollToTopRunnable(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.contentHeight > 0) {
            fragment.quesScroll.smoothScrollTo(0, fragment.contentHeight);
        }
    }
}
