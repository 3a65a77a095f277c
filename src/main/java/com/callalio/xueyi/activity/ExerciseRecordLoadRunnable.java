/*
 * Runs the same source-based record query as ExerciseRecordListRunnable, but forwards the raw
 * result to the UI as the payload of message 2 instead of storing it.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;

import java.util.List;

class ExerciseRecordLoadRunnable implements Runnable {
    private final ExerciseRecordInfoAty activity;

    ExerciseRecordLoadRunnable(ExerciseRecordInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<SubjectRecordBean> list = ExamDbHelper.getInstance(ExamModule.getApplication())
                .getRecordsBySource(activity.source, activity.sourceId,
                activity.recordTime, activity.recordId);
        // There is no null or empty check here, so the handler of message 2 must cope with a null
        // or empty list.
        activity.sendUiMessage(2, list);
    }
}
