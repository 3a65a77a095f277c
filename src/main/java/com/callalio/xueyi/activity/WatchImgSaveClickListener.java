/*
 * On click, calls the activity's saveImageToSd with the button, then logs a "save image" control
 * event with the current user's id and name from SettingsPrefs.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.Button;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.parse.SettingsPrefs;

class WatchImgSaveClickListener implements View.OnClickListener {
    final WatchImgAty activity;
    final Button button;

    WatchImgSaveClickListener(WatchImgAty activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.saveImageToSd(button);
        // The event is logged after saveImageToSd returns, whatever the save's outcome.
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity), SettingsPrefs.getUsername(activity), this.getClass().getName(), "watchImgAty_SaveImgBtn", "保存图片");
    }
}
