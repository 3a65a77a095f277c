/*
 * Runs on the UI thread, posted by ExerciseRecordOpenThread when the scan-tron lists questions
 * that must be downloaded first. It starts a DownloadTask for the record's subject, and
 * ExerciseRecordScanTronCallback then hands the record back to the activity listener.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.parse.DownloadTask;

import java.util.List;

class ExerciseRecordScanTronRunnable implements Runnable {
    /**
     * The thread is held to reach its record; the callback reaches the activity through this
     * runnable.
     */
    final ExerciseRecordOpenThread thread;
    final ExerciseRecordInfoAty activity;
    final List list;

    ExerciseRecordScanTronRunnable(ExerciseRecordOpenThread thread, ExerciseRecordInfoAty activity, List list) {
        this.thread = thread;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.hideProgress();
        DownloadTask task = new DownloadTask(activity, list, thread.record.getSubjectId(), thread.record);
        task.setCallback(new ExerciseRecordScanTronCallback(this));
        task.start();
    }
}
