/*
 * Confirm handler for stopping a download in progress. It cancels the activity's current download
 * by URL and forgets the manager. It then deletes the partial file whose name
 * DownloadTaskListener.onStart stored in savePath, and reports a cancel event with the user's id
 * and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DownloadManagerActivity activity;

    CancelDownloadListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.downloadManager != null) {
            activity.downloadManager.dlCancel(activity.downloadUrl);
            // Set to null so that a second click skips the cancel call.
            activity.downloadManager = null;
        }
        FileUtil.deleteFile(DownloadManagerActivity.questionDir + activity.savePath);
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.CANCEL_DOWNLOAD_EVENT_ID), "取消下载");
    }
}
