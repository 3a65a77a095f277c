/*
 * Requests one page of the user's questions on a background thread and passes the stream to
 * parseMyQuestionPage. Before the request it posts a setup code to listHandler. Afterwards, a
 * network outage, a null stream or a failed parse each end with loading cleared, and the last two
 * also post code 2 to show the error footer.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 获取问题列表
 * 
 */
class LoadQuestionListThread extends Thread {
	
	final QuestionListFragment fragment;
	
	LoadQuestionListThread(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// hasRefresh is used once: the first run after a refresh posts code 3, which attaches the
		// footer and builds the adapter. Later runs only post code 1 to show the loading footer.
		if (fragment.hasRefresh) {
			fragment.hasRefresh = false;
			final Message msg = new Message();
			msg.getData().putInt("index", 3);
			fragment.listHandler.sendMessage(msg);
		} else {
			final Message msg = new Message();
			msg.getData().putInt("index", 1);
			fragment.listHandler.sendMessage(msg);
		}

		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.sendMessage(2, "");
			fragment.canLoadMore = false;
			fragment.loading = false;
		} else {
			fragment.canLoadMore = true;
			HashMap<String, String> params = new HashMap<String, String>();
			// With no saved UserID, the request sends quserid=0.
			params.put("quserid", ""
					+ fragment.prefs.getString("UserID", "0"));
			params.put("state", "0");
			params.put("bankid", "0");
			// pageIndex advances only when ListUpdateHandler handles code 0, so a failed page is
			// requested again with the same number.
			params.put("page", "" + fragment.pageIndex);

			final ApiClient client = new ApiClient(fragment.getActivity());
			final InputStream is = client.fetchStream(fragment.listUrl, params);

			if (is == null) {
				final Message msg = new Message();
				msg.getData().putInt("index", 2);
				fragment.listHandler.sendMessage(msg);
				fragment.loading = false;
			} else {
				if (!fragment.parseMyQuestionPage(is)) {
					final Message msg = new Message();
					msg.getData().putInt("index", 2);
					fragment.listHandler.sendMessage(msg);
					fragment.loading = false;
				}
			}
		}
	}
}
