/*
 * Runs on the UI thread once a subject's base database file finishes. If no update will follow, it
 * marks the row ready to exercise. It then renames the .xy file to .db in downloadDbDir and, on
 * success, starts PaperLoadThread on it.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class RenameDbRunnable implements Runnable {
    final DownloadTaskListener listener;
    final File file;

    RenameDbRunnable(DownloadTaskListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        // hasUpdate "0" means no update pair was queued, so this is the end of the chain.
        if (listener.activity.knowledgeList.get(listener.subjectIndex).getHasUpdate().equals("0")) {
            listener.holder.statusView.setText(R.string.exercise);
            listener.holder.countView.setText(DownloadManagerActivity.formatSize(listener.activity.knowledgeList.get(listener.taskIndex).getSize()));
            listener.activity.adapter.notifyDataSetChanged();
        }
        // replace swaps every "xy" in the name, e.g. "WuLi.xy" becomes "WuLi.db".
        String rename = file.getName().replace("xy", "db");
        Logger.logWarn("Lin:", rename);
        File newName = new File(DownloadManagerActivity.downloadDbDir + rename);
        // If the rename fails, no import thread starts.
        if (file.renameTo(newName)) {
            Logger.logWarn("Lin", "修改名字成功");
            new PaperLoadThread(listener.activity, newName.toString(), listener.activity.tableNames[listener.subjectIndex], listener.subjectIndex).start();
        }
    }
}
