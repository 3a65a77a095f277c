/*
 * Handles the top button of the question screen, whose label decides its action, and reports each
 * tap as a control event with the user's id and name.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.parse.SettingsPrefs;

// 暂停答题
class TopAskClickListener implements View.OnClickListener {
    final ExamQuesAty activity;

    TopAskClickListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One button with two roles. If its label contains "视频" it submits for the video
        // explanation; otherwise it opens the rest dialog.
        if (activity.topAskText.getText().toString().contains("视频")) {
            activity.onSubmit();
            // Both branches send an empty fourth argument and differ only in the final label,
            // which names the action taken.
            SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                    SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "视频播放讲解");
        } else {
            activity.showTakeRestDialog();
            SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                    SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "时间点击暂停");
        }
    }
}
