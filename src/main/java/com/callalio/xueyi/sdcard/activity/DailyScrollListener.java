/*
 * Scroll listener that asks DailyAty for its next page as the list nears its end.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.AbsListView;

class DailyScrollListener implements AbsListView.OnScrollListener
{
	final DailyAty dailyAty;

	DailyScrollListener(DailyAty paramDailyAty)
	{
		dailyAty = paramDailyAty;
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// Loads when the rows after the visible ones number under half the visible count; e.g. 20
		// total, first 8 and 10 visible leaves 2, under 5. The flags block repeat or disabled
		// loads.
		if ((paramInt3 - paramInt1 - paramInt2 < paramInt2 / 2) && (dailyAty.hasMore) && (dailyAty.autoLoad) && (!dailyAty.loading) && (!dailyAty.isRefreshing))
			dailyAty.loadData();
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
	}
}
