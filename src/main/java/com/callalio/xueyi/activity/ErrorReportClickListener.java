/*
 * Click handler for the report-error entry in a popup on the question page. It first uploads a
 * control event tagged with the user's id and name. It then refreshes the current question or
 * shows a wait toast, and finally dismisses the popup.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.SettingsPrefs;

class ErrorReportClickListener implements View.OnClickListener {
	final ExamQuesAty activity;
	final PopupWindow popupWindow;

	ErrorReportClickListener(ExamQuesAty activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		SyncManager.uploadControlEvent(
				activity,
				SettingsPrefs.getUserId(activity),
				SettingsPrefs.getUsername(activity),
				getClass().getName(),
				"",
				"我要挑错页面");
		// The refresh runs only while a question exists and isShow() is true; otherwise the user
		// gets the wait toast instead.
		if (activity.currentQues != null && activity.currentQues.isShow()) {
			activity.onRefresh();
		} else {
			Toast.makeText(ExamModule.getApplication(),
					"加载中，请稍后再试", Toast.LENGTH_SHORT).show();
		}
		popupWindow.dismiss();
	}
}
