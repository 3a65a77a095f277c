/*
 * Dialog "no" handler on MainActivity. It posts 1000, which makes MainMessageHandler dismiss the
 * progress dialog unless localInitNeeded is set. It then uploads a control event tagged
 * ACTIVATE_FALSE_EVENT_ID with the stored user id and username.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class MainActivateNoListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    MainActivateNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handler.sendEmptyMessage(1000);
        //激活对话框-否
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ACTIVATE_FALSE_EVENT_ID), "激活对话框-否");
    }
}
