/*
 * Returns false for every touch, so the view's own touch handling and click listeners still run.
 * The activity field is unused.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;

class ExamQuesNoOpTouchListener implements View.OnTouchListener {
    final ExamQuesAty activity;

    ExamQuesNoOpTouchListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
