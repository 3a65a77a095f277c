/*
 * Downloads the given question list for a record's subject and carries the record along, so the
 * callback can pass it on when the task ends. Progress is hidden before the task starts, and
 * ExerciseRecordFetchCallback reaches the activity through this runnable.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadTask;

import java.util.List;

final class ExerciseRecordFetchRunnable implements Runnable {
    /**
     * The fields are package-private because ExerciseRecordFetchCallback reads owner.activity
     * directly.
     */
    final ExerciseRecordInfoAty activity;
    final List list;
    final SubjectRecordBean bean;

    ExerciseRecordFetchRunnable(ExerciseRecordInfoAty activity, List list, SubjectRecordBean bean) {
        this.activity = activity;
        this.list = list;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.hideProgress();
        DownloadTask task = new DownloadTask(activity, list, bean.getSubjectId(), bean);
        task.setCallback(new ExerciseRecordFetchCallback(this));
        task.start();
    }
}
