/*
 * Starts the download when the user accepts the update dialog. A FileDownloadThread fetches
 * downloadPath into downloadDir and reports through DownloadProgressListener, and a type 0 message
 * then asks the handler to build the progress dialog.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.os.Message;

import com.callalio.core.toollibrary.download.DownloadListener2;
import com.callalio.core.toollibrary.download.FileDownloadThread;

/**
 * 有新版本更新提示框--确定更新，开始下载
 */
class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final UpdateHandler2 handler;

	ConfirmDownloadListener(UpdateHandler2 handler) {
		this.handler = handler;
	}

	/**
	 * 确定开始更新事件
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 下载文件
		handler.updater.downloadAllowed = false;
		DownloadListener2 listener = new DownloadProgressListener(this);
		// The file name, the prefix plus latestVersion plus ".apk", must match the path
		// UpdateHandler2 rebuilds when it broadcasts or deletes the file.
		handler.updater.downloader = new FileDownloadThread(handler.updater.downloadPath,
				handler.updater.downloadDir,
				"xueyiandroid" + handler.updater.latestVersion.toString() + ".apk",
				listener);
		handler.updater.downloader.start();
		Message tempMsgw = new Message();
		tempMsgw.getData().putInt("type", 0);
		handler.updater.handler.sendMessage(tempMsgw);
	}
}
