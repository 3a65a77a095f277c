/*
 * Calls the activity's reloadPage when the list is scrolled to its last item and the activity's
 * paging flags allow it.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

/**
 * 更新加载的监听
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ShiPinListAty activity;

    LoadMoreScrollListener(ShiPinListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom test: first 5 plus visible 5 equals a total of 10; total > 0 keeps an empty list
        // (0 + 0 == 0) from firing.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // loading blocks duplicate requests, and firstLoad is set by VideoListHandler once
            // every item is in.
            if (activity.hasMore && activity.canLoad && !activity.loading && !activity.firstLoad) {
                activity.reloadPage();
            }
        }
    }
}
