package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the replied advice list when it stops at its last row.
 */
class RepliedScrollListener implements AbsListView.OnScrollListener {
	final MyAdviceListAty activity;

	RepliedScrollListener(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore[0]
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadPage(0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
