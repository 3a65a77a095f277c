/*
 * Positive-button handler for the complaint error dialog built by ComplainResultHandler. It only
 * reports the click as a control event, taking context, user id and name from the handler's
 * activity, and the dialog dismisses itself.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ComplainErrorDialogListener implements DialogInterface.OnClickListener {
    final ComplainResultHandler handler;

    ComplainErrorDialogListener(ComplainResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 对话框消息触发上传
        SyncManager.uploadControlEvent(handler.activity, SettingsStore.getUserId(handler.activity), SettingsStore.getUsername(handler.activity), this.getClass().getName(), handler.activity.getString(R.string.DIALOG_COMPLAIN_WRONG_EVENT_ID), "投诉出错");
    }
}
