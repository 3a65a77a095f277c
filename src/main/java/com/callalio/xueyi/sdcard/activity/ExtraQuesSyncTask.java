/*
 * Runs ExamModule.replaceQuesContent() off the UI thread, then posts 46523 so MainMessageHandler
 * can dismiss the progress dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.app.ExamModule;

class ExtraQuesSyncTask implements Runnable {
    private final MainMessageHandler task;

    ExtraQuesSyncTask(MainMessageHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        ExamModule.replaceQuesContent();
        task.activity.handler.sendEmptyMessage(46523);
    }
}
