/*
 * Handles the "not found" tap on the school search page by opening the area picker dialog, then
 * sending an analytics control event tagged with the user id, username, this class name and the
 * event id resource.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

// 搜索未找到点击监听
class NotFoundClickListener implements View.OnClickListener {
    final SelectSchoolAty activity;

    NotFoundClickListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAreaDialog();
        SyncManager.uploadControlEvent(activity,
                SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity),
                this.getClass().getName(),
                activity.getString(R.string.TEXT_NOT_FOUND_EVENT_ID),
                "没有搜索到");
    }
}
