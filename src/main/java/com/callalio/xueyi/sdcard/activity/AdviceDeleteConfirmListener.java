/*
 * Handles the positive button of the delete-advice dialog. It asks the list screen to delete the
 * advice at the position captured when the dialog was built, then logs the confirmation to
 * analytics.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final MyAdviceListAty activity;
    /**
     * Fixed when the dialog is created, so it must still index the same item when the user
     * confirms.
     */
    final int position;

    AdviceDeleteConfirmListener(MyAdviceListAty activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteAdvice(position);
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ALERT_DIALOG_SURE_EVENT_ID),
                "对话框弹出，确定删除");
    }
}
