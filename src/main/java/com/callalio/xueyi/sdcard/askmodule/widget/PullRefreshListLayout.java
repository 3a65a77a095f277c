/*
 * Puts a ListView inside the pull-to-refresh container. The container asks isAtTop whether a pull
 * may start, and the list's own scroll events call onReachedEnd when scrolling stops on the last
 * row.
 */
package com.callalio.xueyi.sdcard.askmodule.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.callalio.xueyi.sdcard.askmodule.pullrefresh.PullRefreshView;

/**
 * A pull-to-refresh ListView that loads more when it is scrolled to its last row.
 */
public class PullRefreshListLayout extends PullRefreshView<ListView> implements AbsListView.OnScrollListener {

    public PullRefreshListLayout(Context context) {
        super(context);
        // Without this registration onScrollStateChanged never runs and the end is never reported.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isAtTop() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty list has count 0 and last visible position -1, which equals count - 1, so the
        // count check keeps it from firing.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            onReachedEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
