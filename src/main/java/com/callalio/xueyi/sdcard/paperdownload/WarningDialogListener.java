/*
 * Button handler for the server warning alert; it dismisses the shared static progress dialog when
 * one has been created.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.content.DialogInterface;

class WarningDialogListener implements DialogInterface.OnClickListener {

	final DownloadHandler2 handler2;

	WarningDialogListener(DownloadHandler2 downloadHandler2) {
		this.handler2 = downloadHandler2;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// 关闭下载进度对话框
		if (null != PaperDownloader.progressDialog) {
			PaperDownloader.progressDialog.dismiss();
		}
	}
}
