/*
 * Acts on the ExamQuesAty given at construction; a click assumes takeRestDialog has been created,
 * and it dismisses the dialog before calling startTimer.
 */
package com.callalio.xueyi.activity;

import android.view.View;

/**
 * Ends the rest: closes the rest dialog and lets the exam clock run again.
 */
class TakeRestClickListener implements View.OnClickListener {
    final ExamQuesAty activity;

    TakeRestClickListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takeRestDialog.dismiss();
        activity.startTimer();
    }
}
