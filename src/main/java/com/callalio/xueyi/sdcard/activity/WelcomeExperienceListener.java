/*
 * Welcome screen button handler: stores the current app version name under GuideWelcome as the
 * mark that the guide was shown, starts LoginActivity and logs an analytics event. The welcome
 * activity itself is not finished here.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AppInfo;

class WelcomeExperienceListener implements View.OnClickListener {

    final WelcomeAty activity;

    WelcomeExperienceListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //修改表示欢迎界面已经显示过
        activity.prefs.edit().putString("GuideWelcome", AppInfo.getVersionName(activity)).apply();
        // apply() writes the preference asynchronously, so the login screen starts without waiting
        // for the disk write.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ATONCE_EXPERIENCE_EVENT_ID), "马上体验");
    }
}
