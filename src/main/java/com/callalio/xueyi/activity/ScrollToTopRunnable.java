/*
 * Scrolls the transcripts screen's scroll view back to the top when run; like any view call, it
 * must run on the thread that owns the views.
 */
package com.callalio.xueyi.activity;

import android.widget.ScrollView;

import com.callalio.xueyi.IdResources;

class ScrollToTopRunnable implements Runnable {
    final TranscriptsAty activity;

    ScrollToTopRunnable(TranscriptsAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrollView scrollView = (ScrollView)
                activity.findViewById(IdResources.transcriptsAtyScrollView);
        scrollView.scrollTo(0, 0);
    }
}
