/*
 * Runnable for a background thread: it waits 500 ms, then asks the record activity, reached
 * through the refresh listener, to show the no-more-data prompt.
 */
package com.callalio.xueyi.activity;

import android.os.SystemClock;

class DelayedNoMoreDataTask implements Runnable{
	final RecordRefreshListener refreshListener;

	DelayedNoMoreDataTask(RecordRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		SystemClock.sleep(500);
		// 0: 提示没有更多数据
		refreshListener.activity.sendUiMessage(0, null);
	}
}
