/*
 * Handles a tap on one row of the exam list adapter, using the row position stored at
 * construction. A row whose explanation reads "false" in any letter case starts an offline-paper
 * thread and posts a type-0 message to the adapter's handler. Any other row opens the paper at
 * once if it is already on local storage. Otherwise it downloads the paper first when the network
 * is up, and ExamDownloadCallback opens it afterwards. The adapter's fields carry the chosen row's
 * name, id and position between these steps.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloader;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ExamItemClickListener implements View.OnClickListener {
    final PaperListAdapter adapter;
    int position;

    public ExamItemClickListener(PaperListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Taps inside the throttle window are ignored, so rapid taps do not start the same work
        // twice.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        String explanation = adapter.items.get(position).getExplanation();
        // toUpperCase makes the check case-insensitive, so "false", "False" and "FALSE" all take
        // this branch; a null explanation takes the other branch.
        if (explanation != null && "FALSE".equals(explanation.toUpperCase())) {
            adapter.currentItemLayout = (RelativeLayout) view;
            adapter.downloading = false;

            adapter.notifyDataSetChanged();
            Logger.logWarn("UnifiedExamListAdp", "点击了离线下载");
            // The difficulty is stored as the paper name and the question as the paper id, and
            // that id is then passed to the thread below.
            adapter.paperName = adapter.items.get(position).getDifficulty();
            adapter.paperId = adapter.items.get(position).getQuestion();
            adapter.position = position;
            new OfflinePaperThread(adapter, 0, "" + adapter.type, adapter.paperId).start();
            Message message = new Message();
            message.getData().putInt("type", 0);
            adapter.handler.sendMessage(message);
        } else {
            String question = adapter.items.get(position).getQuestion();
            // The question string is parsed as the paper number, so a non-numeric value throws
            // NumberFormatException from this click.
            boolean downloaded = LocalPaperChecker.isDownloaded(AccountHelper.getSubjectId(adapter.context),
                    Integer.parseInt(question));
            if (!downloaded) { // 没有下载, 需要下载
                if (!NetworkUtils.isConnected(adapter.context)) {
                    ToastUtils.showToast(adapter.context,
                            "请链接网络以后下载！", Toast.LENGTH_SHORT);
                    return;
                }
                PaperDownloader paperDownloader = new PaperDownloader(adapter.context,
                        AccountHelper.getSubjectId(adapter.context), Integer.parseInt(question), adapter.type,
                        position, false, false);
                paperDownloader.start();
                // The callback carries the question as the paper id, so the paper can be opened
                // once the download succeeds.
                paperDownloader.setCallback(new ExamDownloadCallback(this, question));

            } else { // 已经下载，需要打开
                adapter.openPaper(position, question);
            }
        }
    }

}
