/*
 * Loads the answer for one bank and topic on a background thread and reports to the fragment's
 * messageHandler through a Bundle int "type": 1 before the request, 2 after a successful parse,
 * and 6 when the stream is null or an exception is thrown. The fragment's loaded flag is set
 * before the request and cleared on every exit after that point, so a run that finds it already
 * set returns at once.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AnswerLoadThread2 extends Thread {
	final TopicAnswerInfoFragment fragment;
	String bankId;
	String topicId;

	public AnswerLoadThread2(TopicAnswerInfoFragment answerFragment, String bankId, String topicId) {
		this.fragment = answerFragment;
		this.bankId = bankId;
		this.topicId = topicId;
	}

	@Override
	public void run() {
		if (fragment.loaded) return;
		fragment.loaded = true;
		Map<String, String> params;
		Message msg = new Message();
		msg.getData().putInt("type", 1);
		fragment.messageHandler.sendMessage(msg);
		params = new HashMap<>();
		params.put("bankid", bankId);
		params.put("id", topicId);
		ApiClient apiClient = new ApiClient(fragment.context);
		try {
			InputStream result = apiClient.fetchStream(fragment.showQuestionUrl, params);
			//请求失败
			if (result == null) {
				Logger.logDebug("返回null", "TopicAnswerFreeInfoAnswerFragment");
				Message msg6 = new Message();
				msg6.getData().putInt("type", 6);
				fragment.messageHandler.sendMessage(msg6);
				fragment.loaded = false;
				return;
			}
			//解析xml内容
			if (!fragment.parseAnswerXml(result)) {
				fragment.loaded = false;
				return;
			}

		} catch (Exception e) {
			fragment.loaded = false;
			Message msg6 = new Message();
			msg6.getData().putInt("type", 6);
			fragment.messageHandler.sendMessage(msg6);
			e.printStackTrace();
			return;
		}
		Message msg2 = new Message();
		msg2.getData().putInt("type", 2);
		fragment.messageHandler.sendMessage(msg2);
		fragment.loaded = false;
		super.run();
	}

}
