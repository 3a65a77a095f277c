/*
 * RecordListener for the record screen. A saved record is opened on a new
 * ExerciseRecordOpenThread, so that work runs off the calling thread. A tagged record only hides
 * progress and shows the supplied note as a toast.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.record.RecordListener;

class ExerciseRecordOpenCallback implements RecordListener {
    private final ExerciseRecordInfoAty activity;

    ExerciseRecordOpenCallback(ExerciseRecordInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordSaved(SubjectRecordBean bean) {
        ExerciseRecordOpenThread thread = new ExerciseRecordOpenThread(bean, activity);
        thread.start();
    }

    @Override
    public void onRecordTagged(SubjectRecordBean bean, String note) {
        activity.hideProgress();
        ExamModule.showToast(note);
    }
}
