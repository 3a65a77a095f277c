/*
 * Runs on the Looper of the thread that created it and turns each worker or dialog message into UI
 * work, choosing the action by the int stored under "type" in the message data. It drives the
 * check dialog, the update prompt, the download progress dialog, toasts and broadcasts with action
 * SdCardAboutContentAty. When a flow ends, it resets PaperDownloader's shared static counters and
 * running flag.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

class UpdateHandler extends Handler {
    final PaperDownloader owner;

    UpdateHandler(PaperDownloader downloader) {
        this.owner = downloader;
    }

    @Override
    public void handleMessage(Message message) {
        // A message without a type reads as 0, since Bundle.getInt returns 0 for a missing key.
        switch (message.getData().getInt("type")) {
            case 0: // 开始下载
                // Creates progressDialog, which cases 1 to 5 and 10 then use.
                owner.showUpdateDialog();
                break;
            case 1: // 设置下载总数
                // The maximum is a paper count, not bytes, to match case 2, which reports
                // completedCount.
                owner.progressDialog.setMax(owner.papers.size());
                break;
            case 2:
                owner.progressDialog.setProgress(PaperDownloader.completedCount);
                break;
            case 3:
                // Completion clears both paper lists and the shared counters so the next check
                // starts from zero.
                owner.progressDialog.dismiss();
                if (owner.papers != null) owner.papers.clear();
                if (PaperDownloader.pendingPapers != null) PaperDownloader.pendingPapers.clear();
                PaperDownloader.totalSize = 0;
                PaperDownloader.completedCount = 0;
                PaperDownloader.completedSize = 0;
                // Duration 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(owner.context, "下载完成!", 0).show();
                PaperDownloader.running = false;

                break;
            case 4:
                owner.progressDialog.dismiss();
                Toast.makeText(owner.context, "下载失败!", 0).show();

                // Setting cancelled makes the download thread stop before the next paper and keeps
                // later failures from posting more type 4 messages.
                owner.cancelled = true;
                owner.progressDialog.dismiss();
                PaperDownloader.totalSize = 0;
                PaperDownloader.completedSize = 0;
                PaperDownloader.completedCount = 0;
                PaperDownloader.running = false;
                break;
            case 5:
                // The byte loop in downloadPaper also reads cancelled, so the current file stops
                // after its next read.
                owner.cancelled = true;
                owner.progressDialog.dismiss();
                Toast.makeText(owner.context, "取消更新!", 0).show();
                PaperDownloader.totalSize = 0;
                PaperDownloader.completedSize = 0;
                PaperDownloader.completedCount = 0;
                PaperDownloader.running = false;
                break;
            case 6:
                // Unless the check was cancelled meanwhile, the prompt shows the paper count and
                // totalSize times 1024 formatted by FileUtil.formatSize; for example, totalSize
                // 2048 is passed as 2097152.
                if (owner.checkDialog != null && owner.checkDialog.isShowing())
                    owner.checkDialog.dismiss();
                if (!owner.cancelled) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle("发现更新内容");

                    String displaySize;
                    displaySize = FileUtil.formatSize(PaperDownloader.totalSize * 1024);
                    builder.setMessage("更新试卷个数：" + owner.papers.size() + "个" + "\n" + "试卷总大小："
                            + displaySize + "\n" + "是否更新？");
                    // The button labelled 是 sits in the negative slot and starts the download; 否
                    // in the positive slot declines.
                    builder.setNegativeButton("是", new ConfirmUpdateListener(this));

                    builder.setPositiveButton("否", new DeclineUpdateListener(this));
                    builder.setCancelable(false);
                    owner.updateDialog = builder.create();
                    owner.updateDialog.show();
                } else {
                    PaperDownloader.running = false;
                    PaperDownloader.totalSize = 0;
                    PaperDownloader.completedSize = 0;
                    PaperDownloader.completedCount = 0;
                }
                break;
            case 7:
                // Cases 7 to 11 each broadcast action SdCardAboutContentAty with index 1, the
                // owner's fromAbout flag and a message text. Cases 7, 8 and 9 first reset shared
                // state only when the user had cancelled.
                if (owner.cancelled) {
                    if (owner.papers != null) owner.papers.clear();
                    if (PaperDownloader.pendingPapers != null) PaperDownloader.pendingPapers.clear();
                    PaperDownloader.totalSize = 0;
                    PaperDownloader.completedSize = 0;
                    PaperDownloader.completedCount = 0;
                }
                if (owner.checkDialog != null && owner.checkDialog.isShowing())
                    owner.checkDialog.dismiss();
                PaperDownloader.running = false;

                Intent i7 = new Intent();
                i7.putExtra("index", 1);
                i7.putExtra("fromAbout", owner.fromAbout);
                i7.putExtra("msg", "没有要更新的内容");
                i7.setAction("android.intent.action.SdCardAboutContentAty");
                owner.context.sendBroadcast(i7);
                break;
            case 8:
                if (owner.cancelled) {
                    PaperDownloader.totalSize = 0;
                    PaperDownloader.completedSize = 0;
                    PaperDownloader.completedCount = 0;
                }
                if (owner.checkDialog != null && owner.checkDialog.isShowing())
                    owner.checkDialog.dismiss();
                PaperDownloader.running = false;

                Intent i8 = new Intent();
                i8.putExtra("index", 1);
                i8.putExtra("fromAbout", owner.fromAbout);
                i8.putExtra("msg", "网络无链接，更新失败");
                i8.setAction("android.intent.action.SdCardAboutContentAty");
                owner.context.sendBroadcast(i8);
                break;
            case 9:
                if (owner.cancelled) {
                    PaperDownloader.running = false;
                    PaperDownloader.totalSize = 0;
                    PaperDownloader.completedSize = 0;
                    PaperDownloader.completedCount = 0;
                }

                if (owner.checkDialog != null && owner.checkDialog.isShowing())
                    owner.checkDialog.dismiss();
                PaperDownloader.running = false;

                Intent i = new Intent();
                i.putExtra("index", 1);
                i.putExtra("fromAbout", owner.fromAbout);
                i.putExtra("msg", "更新内容出错，更新失败");
                i.setAction("android.intent.action.SdCardAboutContentAty");
                owner.context.sendBroadcast(i);

                break;
            case 10:
                // On an incomplete download this closes the progress dialog but leaves the
                // counters as they are.
                owner.progressDialog.dismiss();
                PaperDownloader.running = false;
                Toast.makeText(owner.context, "网络不给力，请稍后再更新", 0).show();

                Intent io = new Intent();
                io.putExtra("index", 1);
                io.putExtra("fromAbout", owner.fromAbout);
                io.putExtra("msg", "更新内容出错，更新失败");
                io.setAction("android.intent.action.SdCardAboutContentAty");
                owner.context.sendBroadcast(io);

                break;
            case 11:
                PaperDownloader.running = false;

                Intent i1 = new Intent();
                i1.putExtra("index", 1);
                i1.putExtra("fromAbout", owner.fromAbout);
                i1.putExtra("msg", "网络连接异常，请检查网络");
                i1.setAction("android.intent.action.SdCardAboutContentAty");
                owner.context.sendBroadcast(i1);
                break;

            case 12:
                // Declining marks the downloader cancelled and dismisses the prompt that case 6
                // stored in owner.updateDialog.
                owner.cancelled = true;
                owner.updateDialog.dismiss();
                Toast.makeText(owner.context, "取消更新!", 0).show();
                PaperDownloader.totalSize = 0;
                PaperDownloader.completedSize = 0;
                PaperDownloader.completedCount = 0;
                PaperDownloader.running = false;
                break;
            default:
                break;
        }
    }
}
