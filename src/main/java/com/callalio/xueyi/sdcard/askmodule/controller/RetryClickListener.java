/*
 * Handles the retry tap: hides the footer, then shows a toast when the network is down or
 * re-enables loading more when it is up. It then marks the first page and starts the first load
 * again.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.NetworkUtils;

/**
 * 重新加载
 * 
 */
class RetryClickListener implements View.OnClickListener {
	
	final QuestionListFragment fragment;
	
	RetryClickListener(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listView.getFooterViewsCount() > 0) {
			if (fragment.footView != null) {
				fragment.footView.setVisibility(View.GONE);
			}
		}
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Toast.makeText(fragment.getActivity(), "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT)
					.show();
		} else {
			fragment.canLoadMore = true;
		}
		// Runs whether or not the network check passed.
		fragment.firstPage = true;
		fragment.startFirstLoad();
	}
	
}
