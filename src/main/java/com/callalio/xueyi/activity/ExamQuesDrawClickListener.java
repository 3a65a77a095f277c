/*
 * When clicked, logs an "open drawing paper" control event through SyncManager, calls onPageReady
 * on the activity, and then dismisses the popup passed in.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.parse.SettingsPrefs;

//绘制草稿纸
class ExamQuesDrawClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final PopupWindow popupWindow;

    ExamQuesDrawClickListener(ExamQuesAty activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "打开绘制草稿纸页面");
        // onPageReady is called while the popup is still showing; the popup is dismissed only
        // afterwards.
        activity.onPageReady();
        popupWindow.dismiss();
    }
}
