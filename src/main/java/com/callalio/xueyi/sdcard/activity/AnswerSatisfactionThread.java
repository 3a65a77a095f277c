/*
 * Sends one rating for an answer from a background thread, then lets the activity parse the reply;
 * activity.flag keeps two sends from overlapping, and failures reach the UI through
 * activity.handler.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a rating for one answer; every parameter is sent as a string.
 */
public class AnswerSatisfactionThread extends Thread{
	/*
	questionid问题id
	answerid答案id
	quserid用户id
	point问题分数
	money悬赏金额  
	*/
	final TopicAnswerAskActivity activity;
	String answerId,questionId,quserId,point,money;
	String url = "http://api.service.example/Question/AnswerSatisfactionUpdate.aspx";
	public AnswerSatisfactionThread(TopicAnswerAskActivity activity,String answerId,String questionId,String quserId,String point,String money){
		this.activity=activity;
		this.answerId=answerId;
		this.questionId=questionId;
		this.quserId=quserId;
		this.point=point;
		this.money=money;
	}
	@Override
	public void run() {
		// activity.flag works as a busy mark, so a second thread returns at once while one runs;
		// it is cleared on every exit after being set.
		if(activity.flag==false){
			activity.flag=true;
		}
		else
			return;
		// Keys follow the list above, and values go in as given, so a null field is put as null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("questionid", questionId);
		map.put("answerid", answerId);
		map.put("quserid", quserId);
		map.put("point", point);
		map.put("money", money);
		try {
			// The request uses activity.activity as its context, and its reply stream goes
			// straight to parseResponse.
			InputStream input = new ApiClient(activity.activity).fetchStream(url, map);
			//解析
			if(!activity.parseResponse(input, true)){
				// A false parse result ends the thread with flag cleared, and nothing is posted
				// from here.
				activity.flag=false;
				return;
			}	
		} catch (Exception e) {
			e.printStackTrace();
			activity.flag=false;
			// Any exception posts what 2, which AnswerHandler shows as the best-answer failure
			// toast.
			Message msg = new Message();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			return;
		}
		// On the success path flag is cleared only after parsing has finished.
		activity.flag=false;
		super.run();
	}
}
