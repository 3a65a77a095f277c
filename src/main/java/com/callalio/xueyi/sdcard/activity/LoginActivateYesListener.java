/*
 * Dialog "yes" handler on LoginActivity: starts ActiveGuideAty with the extra page=login,
 * dismisses the dialog, finishes the login screen and uploads a control event tagged
 * ACTIVATE_TRUE_EVENT_ID.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class LoginActivateYesListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    LoginActivateYesListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("page", "login");
        intent.setClass(activity, ActiveGuideAty.class);
        activity.startActivity(intent);
        dialog.dismiss();
        // finish() only requests that the activity close, so activity is still used below for
        // getString and the SettingsStore lookups.
        activity.finish();
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ACTIVATE_TRUE_EVENT_ID), "激活是");
    }
}
