/*
 * Logs a dialog button press as an analytics event with the user's id and name, this class's name,
 * a string-resource event id and a fixed label; it takes no other action on the dialog.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class WrongAnswerClickListener implements DialogInterface.OnClickListener {
    final AlbumItemAty activity;

    WrongAnswerClickListener(AlbumItemAty paramAlbumItemAty) {
        this.activity = paramAlbumItemAty;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity),
                getClass().getName(), activity.getString(R.string.BACK_DIALOG_WRONG_EVENT_ID), "点错了");
    }
}
