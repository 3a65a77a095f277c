/*
 * Confirm handler for saving answers. It shows a non-cancelable progress dialog and starts a new
 * thread that runs ExamQuesSaveAnswerRunnable with this listener as owner.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

class ExamQuesSaveAnswerClickListener implements DialogInterface.OnClickListener {
    final ExamQuesAty activity;

    ExamQuesSaveAnswerClickListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.progressDialog.setTitle("保存答题信息中");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // The runnable reaches the activity through this listener's activity field.
        Thread thread = new Thread(new ExamQuesSaveAnswerRunnable(this));
        thread.start();
        // This runs right away on the UI thread, without waiting for the save thread to finish.
        activity.adapter.notifyDataSetChanged();
    }
}
