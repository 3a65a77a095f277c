/*
 * Drives refreshes and paging from the list's scroll events. Every scroll-state change redraws the
 * adapter, and each scroll update asks the fragment for its next page when the end is near.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;
import android.widget.AbsListView;

class TopicAnswerScrollListener implements AbsListView.OnScrollListener
{
	final TopicAnswerListFragment fragment;

	TopicAnswerScrollListener(TopicAnswerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Every case falls through to default, so each state change triggers the same redraw, with
		// failures posted as index 6.
		switch (scrollState) {
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_IDLE:
		case SCROLL_STATE_TOUCH_SCROLL:
		default:{
			try {
				fragment.answerAdapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Message message = new Message();
				message.getData().putInt("index", 6);
				message.getData().putString("error", e.toString());
				fragment.handler.sendMessage(message);
			}
			
		}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Loads when fewer than half a screen of rows remain. For example, 20 rows with 10 visible
		// from row 6 give 20-6-10=4 < 5.
		if (totalItemCount - firstVisibleItem - visibleItemCount < visibleItemCount / 2 && fragment.hasNextPage && fragment.autoLoadEnabled)
		{
			if (!fragment.loading && !fragment.allLoaded)
				fragment.loadNextPage();
		}
	
	}
}
