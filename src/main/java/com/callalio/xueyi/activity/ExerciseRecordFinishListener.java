/*
 * Click handler that finishes the exercise-record activity it was built with.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class ExerciseRecordFinishListener implements View.OnClickListener {
    private final ExerciseRecordInfoAty activity;

    ExerciseRecordFinishListener(ExerciseRecordInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
