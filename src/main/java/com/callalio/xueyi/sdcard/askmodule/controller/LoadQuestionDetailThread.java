/*
 * Fetches question data from the fragment's suppUrl on a background thread and hands the response
 * stream to parseQuestionList. When the network is down, it reports through the fragment's
 * sendMessage and clears canLoadMore. A null stream or a false parse result posts code 2 to
 * uiHandler. All three failure paths clear loading.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 获取问题详细内容
 * 
 */
class LoadQuestionDetailThread extends Thread {
	
	final QuestionListFragment fragment;
	
	LoadQuestionDetailThread(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.sendMessage(2, "");
			fragment.canLoadMore = false;
			fragment.loading = false;
		} else {
			fragment.canLoadMore = true;
			HashMap<String, String> params = new HashMap<String, String>();
			// pageCount holds the id that QuestionIdReceiver parsed from its broadcast.
			params.put("questionid", "" + fragment.pageCount);

			final ApiClient client = new ApiClient(fragment.getActivity());
			final InputStream is = client
					.fetchStream(fragment.suppUrl, params);

			if (is == null) {
				final Message msg = new Message();
				msg.getData().putInt("index", 2);
				fragment.uiHandler.sendMessage(msg);
				fragment.loading = false;
			} else {
				if (!fragment.parseQuestionList(is)) {
					final Message msg = new Message();
					msg.getData().putInt("index", 2);
					fragment.uiHandler.sendMessage(msg);
					fragment.loading = false;
				}
			}
		}
	}
}
