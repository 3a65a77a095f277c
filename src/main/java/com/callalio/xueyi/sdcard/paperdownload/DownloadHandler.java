/*
 * Receives the numbered messages posted by PaperDownloadThread and acts on them on the handler's
 * looper thread. It shows and updates the shared progress dialog, shows toasts and alerts, clears
 * the running and cancelled flags, and removes the partial file. Types 3, 4, 5, 6 and 8 end a
 * download and call downloader.callback, so setCallback must run before the thread starts. Type 7
 * only shows a toast and reports nothing.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

/**
 * The downloader's field initializer builds this handler with the default Handler constructor, so
 * it binds to the looper of whichever thread constructs the PaperDownloadThread, and that thread
 * must have one.
 */
class DownloadHandler extends Handler {
    final PaperDownloadThread downloader;

    DownloadHandler(PaperDownloadThread downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bd = msg.getData();
        // A message without a "type" key reads as 0 and would open a fresh progress dialog.
        int type = bd.getInt("type");
        switch (type) {// 0开始下载
            case 0:
                downloader.showProgressDialog();
                break;
            // 1传递文件总大小
            case 1:
                // The dialog counts in kilobytes using integer division: a 2,560,000 byte file
                // sets the maximum to 2500, and anything under 1024 bytes gives 0.
                PaperDownloadThread.progressDialog
                        .setMax(PaperDownloadThread.totalSize / 1024);
                break; // 更新progressbar
            case 2:
                PaperDownloadThread.progressDialog
                        .setProgress(PaperDownloadThread.downloadedSize / 1024);
                break; // 下载完成事件
            case 3:
                downloader.running = false;
                // The cancel button is made unclickable before the dialog is dismissed, so it
                // cannot post a type 5 message for a download that has already finished.
                PaperDownloadThread.progressDialog
                        .getButton(downloader.negativeButton)
                        .setClickable(false);
                PaperDownloadThread.progressDialog.dismiss();
                if (!downloader.cancelled) {
                    Toast.makeText(downloader.context, "试卷下载完成!", Toast.LENGTH_SHORT)
                            .show();
                }
                downloader.callback.onResult(true, "下载成功");
                break;
            // 错误事件
            case 4:
                String err = bd.getString("error");
                // The alert is suppressed after a user cancel, but the callback still receives the
                // error text.
                if (!downloader.cancelled) {
                    new AlertDialog.Builder(downloader.context)
                            .setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
                            .setMessage(err)
                            .setPositiveButton("确定", new ServerErrorDismissListener(this)).show();
                }
                downloader.callback.onResult(false, err);
                break;
            // 取消下载事件
            case 5:
                downloader.running = false;
                // The copy loop in downloadPaper reads this flag before writing each 1 KB block,
                // so setting it here stops the transfer.
                downloader.cancelled = true;
                PaperDownloadThread.totalSize = 0;
                PaperDownloadThread.downloadedSize = 0;
                // Dismissal, the toast and removal of the partial file happen only once
                // downloadPaper has set saveDir and that directory exists; the callback hears of
                // the cancel in every case.
                if (downloader.saveDir != null) {
                    File file = new File(downloader.saveDir);
                    if (file.exists()) {
                        PaperDownloadThread.progressDialog.dismiss();
                        Toast.makeText(downloader.context, "取消下载!", Toast.LENGTH_LONG)
                                .show();
                        downloader.deletePendingFile();
                    }
                }
                downloader.callback.onResult(false, "取消下载！");
                break;
            case 6:
                downloader.running = false;
                PaperDownloadThread.progressDialog.dismiss();
                Toast.makeText(downloader.context, "下载失败!", Toast.LENGTH_LONG)
                        .show();
                downloader.deletePendingFile();
                downloader.callback.onResult(false, "下载失败");
                break;
            case 7:
                Toast.makeText(downloader.context, "您没有安装SD卡",
                        Toast.LENGTH_SHORT).show();
                break;
// 获取试卷真实地址错误
            case 8:
                // Type 8 carries the server's own error text; the partial file is removed only
                // after the callback has run.
                String error = bd.getString("error");
                if (!downloader.cancelled) {
                    new AlertDialog.Builder(downloader.context)
                            .setIcon(R.drawable.ic_launcher).setTitle("温馨提示")
                            .setMessage(error)
                            .setPositiveButton("确定", new WarningDismissListener(this)).show();
                }
                downloader.callback.onResult(false, error);
                downloader.deletePendingFile();
                break;
        }
    }
}
