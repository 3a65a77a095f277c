/*
 * Loads one page of answers for the fragment's question on its own thread and reports through
 * pageHandler with messages whose data holds an "index" code. It first posts 3 if a refresh was
 * pending, otherwise 1. It then checks the network, fetches the page from answerListUrl with the
 * question id and page number, and hands the stream to parseAnswerList. No network, a null stream
 * or a failed parse each lead to code 2.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class AnswerListLoadThread extends Thread {
	final AnswerInfoFragment fragment;

	AnswerListLoadThread(AnswerInfoFragment answerInfoFragment) {
		fragment = answerInfoFragment;
	}

	@Override
	public void run() {
		// The pending flag is cleared before reporting, so one refresh request is answered with
		// code 3 only once.
		if (fragment.pendingRefresh) {
			fragment.pendingRefresh = false;
			Message initMessage = new Message();
			initMessage.getData().putInt("index", 3);
			fragment.pageHandler.sendMessage(initMessage);
		} else {
			// 显示正在加载
			Message loadingMessage = new Message();
			loadingMessage.getData().putInt("index", 1);
			fragment.pageHandler.sendMessage(loadingMessage);
		}
		// 判断网络是否可用
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(AnswerInfoFragment.context);
		if (!networkAvailable) {
			// Both loading flags are cleared here because no request is made.
			fragment.sendIndexMessage(2, "");
			fragment.loadingPage = false;
			fragment.loadingNext = false;
		} else {
			fragment.loadingPage = true;
			// 参数信息
			Map<String, String> params = new HashMap<String, String>();
			params.put("questionid", AnswerInfoFragment.questionId);
			params.put("page", "" + fragment.pageIndex);
			// 从网络获取数据
			ApiClient apiClient = new ApiClient(AnswerInfoFragment.context);
			// The fetch runs on this thread, so the network call does not block the UI.
			InputStream inputStream = apiClient.fetchStream(fragment.answerListUrl, params);
			// 数据为空返回错误消息并将loadingNext置false
			if (inputStream == null) {
				Message errorMessage = new Message();
				errorMessage.getData().putInt("index", 2);
				// Only the null-stream case records errorState 2; a failed parse sends the same
				// message without setting it.
				fragment.errorState = 2;
				fragment.pageHandler.sendMessage(errorMessage);
				fragment.loadingNext = false;
			} else {
				// Only failure sends a message here; on success this method sends nothing more.
				if (!fragment.parseAnswerList(inputStream)) {
					Message errorMessage = new Message();
					errorMessage.getData().putInt("index", 2);
					fragment.pageHandler.sendMessage(errorMessage);
					fragment.loadingNext = false;
				}
			}
		}
	}
}
