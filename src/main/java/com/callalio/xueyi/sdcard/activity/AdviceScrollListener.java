/*
 * Serves one of MyAdviceListAty's lists, chosen by index, which selects both its hasMore flag and
 * the page that loadPage fetches.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of one advice list when it stops at its last row.
 */
class AdviceScrollListener implements AbsListView.OnScrollListener {
	final MyAdviceListAty activity;
	final int index;

	AdviceScrollListener(MyAdviceListAty activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling has stopped, more pages exist and the last row shows: with 20
		// rows, a last visible position of 19 triggers a load.
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore[index]
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadPage(index);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
