/*
 * Opens the user agreement screen, UserXyActivity with extra id "1", from the register page.
 * Without a network connection it shows a long toast and returns before starting the screen, so
 * the click event is reported only when the agreement actually opens.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class UserAgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    UserAgreementClickListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, "\u8BF7\u5148\u6253\u5F00\u7F51\u7EDC\u5728\u67E5\u770B\u54E6~", Toast.LENGTH_LONG);
            return;
        }
        Intent intent = new Intent(activity, UserXyActivity.class);
        intent.putExtra("id", "1");
        activity.startActivity(intent);
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.CHECK_USER_AGREEMENT_EVENT_ID), "查看用户协议");
    }
}
