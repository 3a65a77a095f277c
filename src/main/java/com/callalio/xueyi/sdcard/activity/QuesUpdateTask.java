/*
 * Worker that MainMessageHandler starts for the wrong-book step. It runs
 * ExamModule.migrateWrongBook() and logs any exception. It then posts 4234 from finally, so the
 * handler's dismissal branch runs even after a failure.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

class QuesUpdateTask implements Runnable {
    private final MainMessageHandler task;

    QuesUpdateTask(MainMessageHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            ExamModule.migrateWrongBook();
        } catch (Exception e) {
            Logger.logError("MainActivity", e.toString());
        } finally {
            task.activity.handler.sendEmptyMessage(4234);
        }
    }
}
