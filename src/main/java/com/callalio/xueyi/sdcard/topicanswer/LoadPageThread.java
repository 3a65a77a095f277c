/*
 * Background thread that fetches one page of the question list. It first tells the handler to
 * prepare the view (3 on the first load after needsRefresh, 1 otherwise) and gives up with loading
 * cleared when there is no network. It then posts the user id, fixed state and class filters and
 * the current pageNumber. A null response or failed parse posts 2 and clears loading; on success
 * loading is not cleared here, and ListUpdateHandler clears it when it appends a page.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

	class LoadPageThread extends Thread {
		final TopicAnswerListFragment outerFragment;

		LoadPageThread(TopicAnswerListFragment fragment) {
			outerFragment = fragment;
		}

		public void run() {
			if (!outerFragment.needsRefresh) {
				Message loadingMessage = new Message();
				loadingMessage.getData().putInt("index", 1);
				outerFragment.handler.sendMessage(loadingMessage);
			} else {
				// needsRefresh is reset first so only this load takes the initial path.
				outerFragment.needsRefresh = false;
				Message initialLoadingMessage = new Message();
				initialLoadingMessage.getData().putInt("index", 3);
				outerFragment.handler.sendMessage(initialLoadingMessage);
			}
			if (!NetworkUtils
					.isNetworkAvailable(TopicAnswerListFragment.appContext)) {
				outerFragment.postStatus(2, "");
				outerFragment.autoLoadEnabled = false;
				outerFragment.loading = false;
				return;
			}
			outerFragment.autoLoadEnabled = true;
			HashMap loadPageParams = new HashMap();
			// A missing "quserid" reads as -1, which is not 0, so the stored UserID is sent; only
			// a stored 0 sends "0".
			if(outerFragment.settings.getInt("quserid", -1)!=0){
				loadPageParams.put("quserid", outerFragment.settings.getString("UserID", ""));
			}else{
				loadPageParams.put("quserid", "0");
			}
			loadPageParams.put("state", "0");
			loadPageParams.put("questionclass", "0");
			loadPageParams.put("page", outerFragment.pageNumber + "");
			ApiClient httpIo = new ApiClient(
					TopicAnswerListFragment.appContext);
			InputStream response = httpIo.fetchStream(
					outerFragment.questionListUrl, loadPageParams);
			if (response == null) {
				Message errorMessage = new Message();
				errorMessage.getData().putInt("index", 2);
				outerFragment.handler.sendMessage(errorMessage);
				outerFragment.loading = false;
				return;
			}
			if (!outerFragment.parseTopicAnswers(response)) {
				Message errorMessage = new Message();
				errorMessage.getData().putInt("index", 2);
				outerFragment.handler.sendMessage(errorMessage);
				outerFragment.loading = false;
			}
		}
	}
