package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the replying advice list when it stops at its last row.
 */
class ReplyingScrollListener implements AbsListView.OnScrollListener {
	final MyAdviceListAty activity;

	ReplyingScrollListener(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore[1]
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadPage(1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
