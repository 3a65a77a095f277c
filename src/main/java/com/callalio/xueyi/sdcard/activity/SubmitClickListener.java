/*
 * Submit handler: it logs the tap, then checks the question input through the activity. If the
 * input passes and a network is available, it shows progress and starts the submit thread; with no
 * network it only shows a short toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class SubmitClickListener implements View.OnClickListener {
	final TopicAnswerAskToAnswerAgainAty activity;

	SubmitClickListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Logged before validation, so taps rejected by the input check are counted too.
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.ANSWER_ASK_PRESENT_EVENT_ID), "提交");

		if (activity.checkQuestionInput()) {
			// 上传阶段
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, "网络错误，请检查网络是否连接",
						Toast.LENGTH_SHORT).show();
			} else {
				// Progress is shown before the thread starts; hiding it is left to the result
				// messages.
				activity.showProgress();
				AnswerSubmitThread thread = new AnswerSubmitThread(activity);
				thread.start();// 开始提交
			}
		}
	}
}
