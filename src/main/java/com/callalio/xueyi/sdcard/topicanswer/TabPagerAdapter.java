package com.callalio.xueyi.sdcard.topicanswer;

import android.widget.AbsListView;

/**
 * Asks for the next page of papers when the list stops at its last row, until all are loaded.
 */
class TabPagerAdapter implements AbsListView.OnScrollListener {
    final PaperListFragment2 fragment;

    TabPagerAdapter(PaperListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !fragment.loadedAll
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.showFooterLoading();
            fragment.requestNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
