/*
 * Starts the verification-code request on the register screen, then reports the click as a control
 * event carrying the stored user id, username, this class name and an event id resource.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class GetCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void onClick(View view) {
        activity.requestVerifyCode();
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.BUTTON_GET_CODE_EVENT_ID), "获取验证码");
    }
}
