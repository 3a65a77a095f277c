package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the all advice list when it stops at its last row.
 */
class AllScrollListener implements AbsListView.OnScrollListener {
	final MyAdviceListAty activity;

	AllScrollListener(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore[2]
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadPage(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
