/*
 * Copies the posts held by ExamDbHelper into RePostDbHelper on a background thread, then reports
 * back to MainMessageHandler with message 555541.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.PostBean;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.db.RePostDbHelper;

import java.util.List;

class LocalHistorySyncTask implements Runnable {
    private final MainMessageHandler task;

    LocalHistorySyncTask(MainMessageHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            List<PostBean> posts = ExamDbHelper.getInstance(task.activity).getPosts();
            // A null or empty list skips the copy; the list is cleared and System.gc() is called
            // only after a copy.
            if (posts != null && posts.size() > 0) {
                RePostDbHelper.getInstance(task.activity).insertPosts(posts);
                posts.clear();
                System.gc();
            }
        } catch (Exception e) {
            Logger.logWarn("MAINATY", e.toString());
        } finally {
            MainActivity.settings.edit().putBoolean("isMoveData", true).apply();
            task.activity.handler.sendEmptyMessage(555541);
        }

    }
}
