/*
 * PullRefreshView calls these two methods and passes itself.
 */
package com.callalio.xueyi.sdcard.askmodule.pullrefresh;

import android.view.View;

/**
 * Told when the user pulls the list down to refresh it or scrolls to its end to load more.
 */
public interface PullRefreshCallback<T extends View> {
    void onRefresh(PullRefreshView<T> view);

    /**
     * Called only while scroll loading is enabled.
     */
    void onLoadMore(PullRefreshView<T> view);
}
