/*
 * Closes the progress dialog when the user confirms a warning alert shown by DownloadHandler. It
 * then reports the tap under the same event id as the server-error alert.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.online.R;

class WarningDialogListener implements android.content.DialogInterface.OnClickListener {
  final DownloadHandler handler;

  WarningDialogListener(DownloadHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    // With no progress dialog, nothing is dismissed, but the event is still sent.
    if (UnifiedExamListAdapter.progressDialog != null) {
      UnifiedExamListAdapter.progressDialog.dismiss();
    }
    com.callalio.analytics.SyncManager.uploadControlEvent(
        handler.adapter.context,
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUserId(handler.adapter.context),
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUsername(handler.adapter.context),
        getClass().getName(),
        handler.adapter.context.getString(R.string.ALERTDIALOG_ONCLICK_EVENT_ID), "对话框确定按钮");
  }
}
