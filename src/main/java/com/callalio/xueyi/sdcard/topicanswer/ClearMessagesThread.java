/*
 * Background thread that tells the server an answer's pending message numbers have been seen, then
 * clears them locally. It posts the row's draft string and user id to the fragment's
 * message-checkin URL and, on a successful reply with a non-empty list, empties that row's msgNos.
 * Any exception becomes an index-6 message with an "error" text, the code that ListUpdateHandler
 * turns into an error dialog.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

	class ClearMessagesThread extends Thread {
		final TopicAnswerItemClickListener outerListener;
		final int answerIndex;

		ClearMessagesThread(TopicAnswerItemClickListener itemClickListener, int index) {
			outerListener = itemClickListener;
			answerIndex = index;
		}

		public void run() {
			HashMap clearParams = new HashMap();
			try {
				// Without a stored UserID the parameter map stays empty and the request is still
				// sent.
				if (outerListener.fragment.settings.getString("UserID", null)!=null) {
					String msgNos = (outerListener.fragment.topicAnswers
							.get(answerIndex)).getDraft();
					clearParams.put("userId", outerListener.fragment.settings.getString("UserID", ""));
					// A null draft makes URLEncoder.encode throw, which lands in the catch below.
					clearParams.put("msgNos", URLEncoder.encode(msgNos));
					clearParams.put("clear", "false");
				}
				ApiClient httpIo = new ApiClient(TopicAnswerListFragment.appContext);
				InputStream response = httpIo
						.fetchStream(
								outerListener.fragment.messageCheckinUrl,
								clearParams);

				boolean ok = outerListener.fragment.isResponseSuccess(response);
				Logger.logWarn("isSuccess", ok+"");
				if (ok && !outerListener.fragment.topicAnswers.isEmpty())
					(outerListener.fragment.topicAnswers
							.get(answerIndex)).setMsgNos("");
			} catch (Exception ex) {
				ex.printStackTrace();
				Message errorMessage = new Message();
				errorMessage.getData().putInt("index", 6);
				errorMessage.getData().putString("error", "请稍候重试！");
				outerListener.fragment.handler.sendMessage(errorMessage);
			}
		}
	}
