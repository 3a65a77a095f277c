/*
 * Reports to the server, on a background thread, that the question at a given list position has
 * been read. It sends the question's msgNos to the fragment's checkinUrl and passes the reply to
 * parseSuccessResponse. On success it blanks that item's msgNos and posts code 7 so the list
 * redraws; any exception posts code 6 with a retry message.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

class MsgReadThread extends Thread {
	
	final QuestionItemClickListener clickListener;
	/**
	 * Index into the fragment's questionList, captured when the row was tapped.
	 */
	final int position;
	
	MsgReadThread(QuestionItemClickListener clickListener, int position) {
		super();
		this.clickListener = clickListener;
		this.position = position;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Without a saved UserID, the params map stays empty and the request is still sent.
			if (clickListener.fragment.prefs.getString("UserID", null) != null) {
				String msgNos = clickListener.fragment.questionList.get(position)
						.getMsgNos();
				
				params.put("userId", clickListener.fragment.prefs.getString("UserID", ""));
				params.put("msgNos", URLEncoder.encode(msgNos));
				params.put("clear", "false");
			}
				
			final ApiClient client = new ApiClient(
					clickListener.fragment.getActivity());
			final InputStream is = client.fetchStream(
					clickListener.fragment.checkinUrl, params);
			
			final boolean isSuccess = clickListener.fragment.parseSuccessResponse(is);
			Logger.logWarn("isSuccess", "" + isSuccess);
			
			if(isSuccess&&!clickListener.fragment.questionList.isEmpty()){
				clickListener.fragment.questionList.get(position).setMsgNos("");
				final Message msg = new Message();
				msg.getData().putInt("index", 7);
				clickListener.fragment.listHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any failure, including a bad position or an error while reading the reply, ends
			// here.
			e.printStackTrace();
			final Message msg = new Message();
			msg.getData().putInt("index", 6);
			msg.getData().putString("error", "请稍候重试！");
			clickListener.fragment.listHandler.sendMessage(msg);
		}
	}
	
}
