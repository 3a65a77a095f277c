/*
 * Handles the doubt option in a popup: it logs a control event, then either resets the exam screen
 * in video mode or shows a toast, and it dismisses the popup in every branch.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.SettingsPrefs;

class DoubtClickListener implements View.OnClickListener {
    final ExamQuesAty examActivity;
    final PopupWindow popupWindow;

    DoubtClickListener(ExamQuesAty examActivity, PopupWindow popupWindow) {
        this.examActivity = examActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(
                examActivity,
                SettingsPrefs.getUserId(examActivity),
                SettingsPrefs.getUsername(examActivity),
                getClass().getName(),
                "",
                "在线答疑");
        // A missing or not yet shown current question means loading is still under way, so the
        // user is asked to retry instead of acting on incomplete state.
        if (examActivity.currentQues == null
                || !examActivity.currentQues.isShow()) {
            Toast.makeText(ExamModule.getApplication(), "加载中，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (ExamQuesAty.isVideoMode()) {
            examActivity.onReset();
        } else {
            Toast.makeText(ExamModule.getApplication(), "交卷后才能答疑哦！", Toast.LENGTH_SHORT).show();
        }
        popupWindow.dismiss();
    }
}
