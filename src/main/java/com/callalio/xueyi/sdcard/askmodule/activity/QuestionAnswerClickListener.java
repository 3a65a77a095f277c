/*
 * Opens the answer editor when the add-question button is tapped. If the button shows the answer
 * label and resultFlag is 1, a toast is the only response. Otherwise the input is enabled and
 * given hint ettext4 (answer label) or ettext3 (any other label). The edit layout is then shown
 * and focused, and the keyboard is toggled; every tap is logged.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 点击回复按钮
 */
class QuestionAnswerClickListener implements OnClickListener {
	final QuestionDetailActivity activity;

	QuestionAnswerClickListener(QuestionDetailActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.addQuestionButton.getText().equals("回答")) {
			if(activity.resultFlag == 1)
				activity.showToast("您已经回答过了，您可以点击追答进行回复。");
			else
			{
				activity.answerInput.setEnabled(true);
				activity.answerInput.setHint(R.string.ettext4);
				activity.editLayout.setVisibility(View.VISIBLE);
				activity.answerInput.requestFocus();
				InputMethodManager m = (InputMethodManager) activity.answerInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state, so the keyboard only opens
				// if it was hidden when the tap arrived.
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else {
			activity.answerInput.setEnabled(true);
			activity.answerInput.setHint(R.string.ettext3);
			activity.editLayout.setVisibility(View.VISIBLE);
			activity.answerInput.requestFocus();
			InputMethodManager m = (InputMethodManager) activity.answerInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.BTN_ADD_QUESTION_EVENT_ID), 
				"添加问题");
	}
}
