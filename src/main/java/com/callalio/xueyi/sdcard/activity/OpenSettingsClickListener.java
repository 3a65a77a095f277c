/*
 * Opens the system settings screen from a dialog button on the about screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * 对话框的“设置”按钮点击监听器，打开系统设置
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final AboutAty activity;

    OpenSettingsClickListener(AboutAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // SDK_INT above 10, meaning API 11 and later, opens the general settings screen. Older
        // releases open the wireless settings screen instead.
        if (Build.VERSION.SDK_INT > 10) {
            this.activity.startActivity(new Intent("android.settings.SETTINGS"));
        } else {
            this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }

    }
}
