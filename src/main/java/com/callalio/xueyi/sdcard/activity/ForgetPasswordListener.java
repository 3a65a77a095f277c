/*
 * Click handler on the login screen that opens WebAty on the password recovery URL, passed as the
 * url extra, and then uploads a forget-password event through SyncManager.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.UrlConstants;
import com.callalio.xueyi.sdcard.online.R;

class ForgetPasswordListener implements View.OnClickListener {

    private final LoginActivity activity;

    ForgetPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebAty.class);
        intent.putExtra("url", UrlConstants.backPasswordUrl);
        activity.startActivity(intent);

        // The event carries the id and username from the activation SettingsStore, this class's
        // name and the event id resource.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), this.getClass().getName(),
                activity.getString(R.string.FORGET_PASSWORD_EVENT_ID), "忘记密码");
    }


}
