/*
 * Tells the user the paper file is damaged and must be downloaded again, then clears the
 * activity's progress indicator.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;

final class ExerciseRecordCorruptFileRunnable implements Runnable {
    private final ExerciseRecordInfoAty activity;

    ExerciseRecordCorruptFileRunnable(ExerciseRecordInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExamModule.showToast("试卷文件损坏，请重新下载！");
        activity.hideProgress();
    }
}
