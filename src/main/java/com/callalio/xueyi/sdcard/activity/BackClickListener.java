/*
 * Handles the register screen's back control: it runs the activity's own back handling, then
 * reports the click as a control event with the stored user id, username, this class name and an
 * event id resource.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class BackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    BackClickListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        // The event is sent after onBackPressed, so it is still reported when that call closes the
        // screen.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.RELATIVE_LAYOUT_BACK_EVENT_ID), "返回布局监听");
    }
}
