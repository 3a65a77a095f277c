/*
 * Receives the result of the DownloadTask started by ExerciseRecordScanTronRunnable. On success it
 * passes the bean to the activity's listener through onRecordSaved; on failure it shows a
 * fetch-failed toast.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadCallback;

class ExerciseRecordScanTronCallback implements DownloadCallback {
    final ExerciseRecordScanTronRunnable owner;

    ExerciseRecordScanTronCallback(ExerciseRecordScanTronRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean complete, SubjectRecordBean bean) {
        if (complete) {
            owner.activity.listener.onRecordSaved(bean);
        } else {
            ExamModule.showToast("获取数据失败");
        }
        // Progress is hidden after either outcome, so the indicator is cleared whether the
        // download succeeded or not.
        owner.activity.hideProgress();
    }
}
