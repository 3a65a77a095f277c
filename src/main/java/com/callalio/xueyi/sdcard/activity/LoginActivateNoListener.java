/*
 * Dialog "no" handler on LoginActivity: proceeds to the main screen, dismisses the dialog, then
 * uploads a control event carrying the stored user id, username, this class name and
 * ACTIVATE_FALSE_EVENT_ID.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class LoginActivateNoListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    LoginActivateNoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.proceedToMain();
        dialog.dismiss();
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ACTIVATE_FALSE_EVENT_ID), "激活否");
    }
}
