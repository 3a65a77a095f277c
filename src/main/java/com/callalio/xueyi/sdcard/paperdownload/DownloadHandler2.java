/*
 * Turns the numeric type codes posted by the download thread into progress dialog, toast and alert
 * updates on the handler's thread. Sizes are read from static fields on PaperDownloader. Every
 * terminal code except 7 also reports to the callback with the downloader's item index.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class DownloadHandler2 extends Handler {

	final PaperDownloader downloader;

	DownloadHandler2(PaperDownloader paperDownloader) {
		this.downloader = paperDownloader;
	}

	@Override
	public void handleMessage(Message m) {
		int what = m.getData().getInt("type");
		switch (what) {
		case 0:
			downloader.showProgressDialog();
			break;
		case 1:
			// Sizes are shown in KB by integer division: a 52,300 byte file gives a maximum of 51.
			PaperDownloader.progressDialog.setMax(PaperDownloader.totalSize / 1024);
			break;
		case 2:
			PaperDownloader.progressDialog.setProgress(PaperDownloader.downloadedSize / 1024);
			break;
		case 3:
			downloader.running = false;
			PaperDownloader.progressDialog.getButton(downloader.negativeButtonId).setClickable(
					false);
			PaperDownloader.progressDialog.dismiss();
			if (!downloader.cancelled) {
				Toast.makeText(downloader.context, "试卷下载完成!", Toast.LENGTH_SHORT).show();
			}
			// The callback always receives true here; the cancelled flag only suppresses the
			// toast.
			downloader.callback.onResult(downloader.itemIndex, true, "下载成功");
			break;
		case 6:
			downloader.running = false;

			PaperDownloader.progressDialog.dismiss();
			Toast.makeText(downloader.context, "下载失败!", Toast.LENGTH_LONG).show();
			// On a size mismatch the partial file is removed before the failure is reported.
			downloader.deletePartialFile();
			downloader.callback.onResult(downloader.itemIndex, false, "下载失败");
			break;
		case 4:
			String errorMessage = m.getData().getString("error");
			// A cancelled download suppresses the alert, but the callback still gets the error
			// text.
			if (!downloader.cancelled) {
				new AlertDialog.Builder(downloader.context)
						.setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
						.setMessage(errorMessage)
						.setPositiveButton("确定", new ErrorDialogListener(this)).show();
			}
			downloader.callback.onResult(downloader.itemIndex, false, errorMessage);
			break;
		case 7:
			Toast.makeText(downloader.context, "您没有安装SD卡", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			errorMessage = m.getData().getString("error");
			if (!downloader.cancelled) {
				new AlertDialog.Builder(downloader.context)
						.setIcon(R.drawable.ic_launcher).setTitle("温馨提示")
						.setMessage(errorMessage)
						.setPositiveButton("确定", new WarningDialogListener(this)).show();
			}
			downloader.callback.onResult(downloader.itemIndex, false, errorMessage);
			downloader.deletePartialFile();
			break;
		case 5:
			downloader.running = false;
			downloader.cancelled = true;
			PaperDownloader.totalSize = 0;
			PaperDownloader.downloadedSize = 0;
			// Both static counters are reset first. The dialog and the partial file are only
			// touched when the save directory was set and exists.
			if (null != downloader.saveDir
					&& new File(downloader.saveDir).exists()) {

				PaperDownloader.progressDialog.dismiss();

				Toast.makeText(downloader.context, "取消下载!", Toast.LENGTH_LONG).show();
				downloader.deletePartialFile();
			}
			downloader.callback.onResult(downloader.itemIndex, false, "取消下载！");
			break;
		}
	}
}
