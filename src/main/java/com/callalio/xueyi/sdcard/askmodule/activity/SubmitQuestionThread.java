/*
 * Background thread that posts a question for IWantQuestionActivity. The activity's submitPending
 * flag makes a second run return at once while one is busy. The thread reads the user id and name
 * from the SETTINGInfos preferences, posts the form through ApiClient and passes the response
 * stream to parseSubmitResult. Progress and failure are reported to uploadHandler as messages
 * keyed by type.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交问题线程
 */
public class SubmitQuestionThread extends Thread {
	final IWantQuestionActivity activity;
	public SubmitQuestionThread(IWantQuestionActivity act){activity=act;}
	@Override
	public void run() {
		if (activity.submitPending) {
			return;
		}
		// Every return path below clears this flag again, so a later submit can start.
		activity.submitPending=true;
		Message msg05 = new Message();
		msg05.getData().putInt("type", 1);
		activity.uploadHandler.sendMessage(msg05);
		Map<String, String> mapp = new HashMap<String, String>();
		SharedPreferences infos = activity.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		// A blank or missing user id or user name ends the run silently, with no failure message
		// sent.
		if (null == infos.getString("UserID", "")
				|| infos.getString("UserID", "").trim().length() <= 0) {
			activity.submitPending=false;
			return;
		}
		mapp.put("quserid", "" +infos.getString("UserID", ""));
		if (null == infos.getString("Username", "")
				|| infos.getString("Username", "").trim().length() <= 0) {
			activity.submitPending=false;
			return;
		}
		// Only the user name is URL-encoded; the id, subject, money text and question id are sent
		// as plain strings.
		mapp.put("qusername", URLEncoder.encode(infos.getString("Username",
				"")));
		mapp.put("bankid", "" + activity.subjectId);
		mapp.put("money", "" + activity.moneyEdit.getText());
		// quesid is added only when the launching intent carried a quesTitle extra.
		if (null != activity.getIntent().getStringExtra("quesTitle")) {
			mapp.put("quesid", activity.questionId);
		}

		InputStream is;
		try {
			ApiClient client = new ApiClient(activity);
			is = client.postQuestionWithImages(
					activity.questionAddUrl, mapp,
					null, null, "" , activity.questionContent);

			Logger.logDebug(Logger.version, "==-->str subjectID:="
					+ activity.subjectId + " money:=" + activity.selectedCount
					+ "urlStrContent:=" + activity.questionAddUrl);
			if (null == is) {

				Message msg06 = new Message();
				msg06
						.getData().putInt("type", 6);
				msg06.getData().putString("error", "");
				activity.uploadHandler.sendMessage(msg06);

			}
			if (!activity.parseSubmitResult(is)) { // 解析提交结果
				activity.submitPending=false;
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.submitPending=false;
			Message msg06 = new Message();
			msg06.getData().putInt("type", 6);
			activity.uploadHandler.sendMessage(msg06);
			return;
		}
		activity.submitPending=false;
		super.run();
	}
	
}
