/*
 * Dialog "yes" handler on MainActivity: calls loadPaperData(false), then uploads a control event
 * tagged ACTIVATE_TRUE_EVENT_ID with the stored user id, username and this class name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class MainActivateYesListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    MainActivateYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadPaperData(false);
        //激活对话框-是
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ACTIVATE_TRUE_EVENT_ID), "激活对话框-是");
    }
}
