/*
 * Runs on the UI thread when the last update database file finishes. It marks the row ready to
 * exercise, showing base plus update size. It then renames the _1.xy file to _1.db in
 * downloadDbDir, shows the loading dialog and starts DbUpdateThread on the renamed path.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class UpdateDbRunnable implements Runnable {
    final DownloadTaskListener listener;
    final File file;

    UpdateDbRunnable(DownloadTaskListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        listener.holder.statusView.setText(R.string.exercise);
        listener.holder.countView.setText(DownloadManagerActivity.formatSize(listener.activity.knowledgeList.get(listener.taskIndex).getSize() + listener.activity.knowledgeList.get(listener.taskIndex).getUpdateSize()));
        listener.activity.adapter.notifyDataSetChanged();
        // e.g. "WuLi_1.xy" becomes "WuLi_1.db".
        String rename = file.getName().replace("xy", "db");
        Logger.logWarn("Lin:", rename);
        File newName = new File(DownloadManagerActivity.downloadDbDir + rename);
        file.renameTo(newName);
        Logger.logWarn("Lin:", file.getName().toLowerCase() + "==" + listener.activity.tableNames[listener.subjectIndex] + "_1.xy");
        // DbUpdateThread's finally block closes this dialog and posts the list refresh.
        listener.activity.runOnUiThread(new ShowUpdatingDialogRunnable(this));
        new DbUpdateThread(listener.activity, newName.toString(), listener.subjectIndex).start();
    }
}
