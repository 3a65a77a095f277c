/*
 * Handles the cancel button of the download dialog: it queues a type-5 message for the adapter's
 * handler, whose cancel branch sets the cancelled flag and zeroes the progress sizes, and then
 * reports the tap to analytics.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.online.R;

class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {
  final UnifiedExamListAdapter adapter;

  CancelDownloadListener(UnifiedExamListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(android.content.DialogInterface arg0, int arg1) {
    // 点击取消之后，停止下载线程
    android.os.Message msg = new android.os.Message();
    msg.getData().putInt("type", 5);
    adapter.handler.sendMessage(msg);
    // The message is already queued here, so the cancel is requested even if the event upload
    // throws.
    com.callalio.analytics.SyncManager.uploadControlEvent(
        adapter.context,
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUserId(adapter.context),
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUsername(adapter.context),
        getClass().getName(),
        adapter.context.getString(R.string.OFFLINE_DOWN_DIALOG_EVENT_ID), "取消下载");
  }
}
