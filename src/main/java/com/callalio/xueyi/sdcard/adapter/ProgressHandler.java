/*
 * Turns download Messages into UI work on the handler's thread. The int stored under "type" picks
 * a branch: 0 opens the dialog, 1 and 2 copy the adapter's static fileSize and downloadedSize into
 * it, 3 finishes, 4 shows an error alert, 5 cancels, 6 reports an incomplete file and 7 a missing
 * SD card. Most branches read and write adapter fields, so they share state with downloadPaper.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

/** 处理进度条更新的Handler */
class ProgressHandler extends Handler {
    final PaperListAdapter adapter;

    ProgressHandler(final PaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.getData().getInt("type")) {
        case 0: // show the progress dialog
            adapter.showProgressDialog();
            break;
        case 1: // total size known
            PaperListAdapter.progressDialog.setMax(PaperListAdapter.fileSize);
            break;
        case 2: // progress update
            PaperListAdapter.progressDialog.setProgress(PaperListAdapter.downloadedSize);
            break;
        case 3: // download finished
            adapter.downloading = false;
            // Stores the flag for adapter.paperId, marks the row at adapter.position in memory,
            // and then blocks the cancel button so a late tap cannot cancel a finished download.
            adapter.markDownloaded();
            adapter.items.get(adapter.position).setExplanation("true");
            adapter.downloadedFlag = "true";
            PaperListAdapter.progressDialog.getButton(
                    adapter.negativeButtonId).setClickable(false);
            final File file = new File(adapter.saveDir);
            adapter.onDownloadComplete(file);
            break;
        case 4: // server or parse error
            final String error = msg.getData().getString("error");
            // Suppressed once the user has cancelled.
            if (!adapter.cancelled) {
                new AlertDialog.Builder(adapter.context)
                        .setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
                        .setMessage(error)
                        .setPositiveButton("确定", new DialogDismissListener(this))
                        .show();
            }
            break;
        case 5: // cancelled by the user
            adapter.downloading = false;
            // Setting cancelled stops downloadPaper's loop at its next chunk. The dialog closes
            // and the toast shows only when downloadPaper has already set saveDir and that folder
            // exists.
            adapter.cancelled = true;
            PaperListAdapter.fileSize = 0;
            PaperListAdapter.downloadedSize = 0;
            if (adapter.saveDir != null && new File(adapter.saveDir).exists()) {
                PaperListAdapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, "取消下载!", Toast.LENGTH_SHORT).show();
            }
            break;
        case 6: // incomplete download
            adapter.downloading = false;
            PaperListAdapter.progressDialog.dismiss();
            Toast.makeText(adapter.context, "下载失败!", Toast.LENGTH_SHORT).show();
            break;
        case 7: // no SD card
            Toast.makeText(adapter.context, "您没有安装SD卡", Toast.LENGTH_SHORT).show();
            break;
        default:
        }
    }
}
