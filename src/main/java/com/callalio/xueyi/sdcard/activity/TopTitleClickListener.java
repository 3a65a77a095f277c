/*
 * Opens the area picker dialog when the top title is tapped, then reports the tap as an analytics
 * control event with the user id, username, this class name and the title's event id resource.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

// 顶部标题点击监听
class TopTitleClickListener implements View.OnClickListener {
    final SelectSchoolAty activity;

    TopTitleClickListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAreaDialog();
        SyncManager.uploadControlEvent(activity,
                SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity),
                this.getClass().getName(),
                activity.getString(R.string.TEXT_BASIC_TITLE_EVENT_ID),
                "顶部文字选择学校");
    }
}
