/*
 * Connects the pull-refresh view to RefreshQuestionListTask. Pulling down and pulling up both
 * start a new task; the only difference is the firstLoad flag set on the fragment first, which is
 * true for a refresh and false for loading more.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.widget.ListView;

import com.callalio.xueyi.sdcard.askmodule.pullrefresh.PullRefreshCallback;
import com.callalio.xueyi.sdcard.askmodule.pullrefresh.PullRefreshView;

/**
 * 回调函数(上拉、下拉时调用)
 * 
 */
class PullRefreshListener implements PullRefreshCallback<ListView> {
	
	final QuestionListFragment fragment;
	
	PullRefreshListener(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullRefreshView<ListView> view) {
		// Set before execute so the task can see which gesture started it.
		fragment.firstLoad = true;
		new RefreshQuestionListTask(fragment).execute();
	}

	@Override
	public void onLoadMore(PullRefreshView<ListView> view) {
		fragment.firstLoad = false;
		new RefreshQuestionListTask(fragment).execute();
	}
	
}
