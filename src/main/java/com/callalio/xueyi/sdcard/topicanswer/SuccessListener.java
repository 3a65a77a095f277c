/*
 * Scroll listener that triggers ExamListFragment.fetchPapers; onScroll is left empty.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.widget.AbsListView;

/**
 * Fetches the next page of exams when the list stops at its last row, until all are loaded.
 */
class SuccessListener implements AbsListView.OnScrollListener {
    final ExamListFragment fragment;

    SuccessListener(ExamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three must hold: scrolling has stopped, allLoaded is false, and the last row is
        // visible, for example position 19 in a 20-row list.
        if (scrollState == SCROLL_STATE_IDLE && !fragment.allLoaded
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.fetchPapers();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
