/*
 * Sets the updater's cancelled flag and tells the user; nothing here stops the download, so the
 * download code must check that flag itself.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Cancels the running update download from its progress dialog.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {
	final VersionUpdater updater;

	DownloadCancelListener(VersionUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updater.cancelled = true;
		ToastUtils.showToast(updater.context, "您取消了内容更新", Toast.LENGTH_LONG);
	}
}
