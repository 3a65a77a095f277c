/*
 * Turns messages posted by PaperDownloader into UI actions, choosing by the integer "type" in the
 * message data. The actions are showing and updating the shared progress dialog, showing toasts
 * and alert dialogs, deleting the temporary file, and forwarding outcomes through notifyResult. A
 * normal download sends 0 (start), 1 (size known) and repeated 2 (progress), then one of 3
 * (complete) or 6 (length mismatch). Types 4 (exception), 5 (cancel), 7 (no SD card) and 8 (server
 * error reply) can end a run instead. It reads and writes the downloader's running and cancelled
 * flags and the static size counters.
 */
package com.callalio.xueyi.sdcard.activity.download;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class PaperDownloadHandler extends Handler {
	final PaperDownloader downloader;

	PaperDownloadHandler(PaperDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.getData().getInt("type")) {
		case 0:
			this.downloader.showProgressDialog();
			break;
		// 下载进度，更新下载进度条
		case 1:
			this.downloader.notifyResult(10002, "下载成功！");
			// Sizes arrive in bytes and are divided by 1024 to match the dialog's "KB" number
			// format; e.g. a totalSize of 2,560,000 gives a max of 2500.
			PaperDownloader.progressDialog
					.setMax(PaperDownloader.totalSize / 1024);
			break;
		// 设置progressDialog
		case 2:
			PaperDownloader.progressDialog
					.setProgress(PaperDownloader.downloadedSize / 1024);
			break;
		// 设置progressDialog
		case 3:
			downloader.running = false;
			PaperDownloader.progressDialog.getButton(downloader.negativeButtonId)
					.setClickable(false);
			PaperDownloader.progressDialog.dismiss();
			// The success toast is skipped after a cancel, but the completion result is still sent
			// to the caller.
			if (!downloader.cancelled) {
				Toast.makeText(downloader.context, "试卷恢复完成!",
						Toast.LENGTH_SHORT).show();
			}
			// 通知调用方试卷下载完成
			downloader.notifyResult(10003,
					"下载成功！");
			break;
		case 4: {
			String msgStr = msg.getData().getString("error");
			// The alert is suppressed after a cancel, while the error result is always forwarded.
			if (!this.downloader.cancelled)
				new AlertDialog.Builder(this.downloader.context)
						.setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
						.setMessage(msgStr)
						.setPositiveButton("确定", new ErrorDismissListener(this))
						.show();
			this.downloader.notifyResult(10004,
							msgStr);
		}
			break;
		case 5: {
			downloader.running = false;
			this.downloader.cancelled =true;
			PaperDownloader.totalSize = 0;
			PaperDownloader.downloadedSize = 0;
			// The dialog is dismissed and the temp file deleted only once the download directory
			// has been set and exists; the cancel result is sent in every case.
			if (this.downloader.downloadPath != null
					&& new File(this.downloader.downloadPath).exists()) {
				PaperDownloader.progressDialog.dismiss();
				Toast.makeText(this.downloader.context, "取消下载!", Toast.LENGTH_LONG).show();
				this.downloader.deleteTempFile();
			}
			this.downloader.notifyResult(10004,
					"取消下载！");
			break;
		}
		case 6: {
			downloader.running = false;
			PaperDownloader.progressDialog.dismiss();
			Toast.makeText(this.downloader.context, "下载失败!", Toast.LENGTH_LONG).show();
			this.downloader.deleteTempFile();
			this.downloader.notifyResult(10004,
					"下载失败!");
			break;
		}
		case 7:
			Toast.makeText(this.downloader.context, "您没有安装SD卡", Toast.LENGTH_SHORT)
					.show();
			break;
		case 8: {
			String msgStr = msg.getData().getString("error");
			if (!this.downloader.cancelled)
				new AlertDialog.Builder(this.downloader.context)
						.setIcon(R.drawable.ic_launcher).setTitle("温馨提示")
						.setMessage(msgStr)
						.setPositiveButton("确定", new WarningDismissListener(this))
						.show();
			this.downloader.notifyResult(10004,
					msgStr);
			this.downloader.deleteTempFile();
		}
			break;
		default:
			break;
		}
	}
}
