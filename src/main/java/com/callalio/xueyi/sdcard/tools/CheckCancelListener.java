/*
 * Handles the cancel button on the version-check dialog. It sets cancelled, so the handler drops
 * any later check result, clears downloadAllowed and shows a long toast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 版本检查提示框的取消按钮
 */
class CheckCancelListener implements DialogInterface.OnClickListener {
	final VersionUpdater updater;
	
	CheckCancelListener(VersionUpdater updater) {
		this.updater = updater;
	}

	/**
	 * 取消检查事件
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		updater.downloadAllowed = false;
		updater.cancelled = true;
		ToastUtils.showToast(updater.context, "您取消了内容更新", Toast.LENGTH_LONG);
	}
}
