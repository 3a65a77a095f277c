/*
 * Handles the negative button of the delete-advice dialog by logging an analytics event only; it
 * leaves the advice list and the server untouched.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceDeleteCancelListener implements
        DialogInterface.OnClickListener {
    final MyAdviceListAty activity;

    AdviceDeleteCancelListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only logging happens here, so cancelling has no effect on data.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ALERT_DIALOG_NO_EVENT_ID),
                "对话框弹出，取消删除");
    }
}
