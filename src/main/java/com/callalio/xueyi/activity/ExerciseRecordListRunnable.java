/*
 * Queries the database for records matching the activity's source, sourceId, recordTime and
 * recordId, then reports the outcome to the UI as an empty message code.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.app.ExamModule;

import java.util.List;

class ExerciseRecordListRunnable implements Runnable {
    private final ExerciseRecordInfoAty activity;

    ExerciseRecordListRunnable(ExerciseRecordInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<SubjectRecordBean> records = ExamDbHelper.getInstance(ExamModule.getApplication())
                .getRecordsBySource(activity.source, activity.sourceId, activity.recordTime, activity.recordId);
        // A null or empty result sends 45645 and leaves subjectRecords untouched. Otherwise the
        // rows are appended to whatever subjectRecords already holds, and 1 is sent.
        if (records == null || records.size() == 0) {
            activity.sendEmptyUiMessage(45645);
        } else {
            activity.subjectRecords.addAll(records);
            activity.sendEmptyUiMessage(1);
        }
    }
}
