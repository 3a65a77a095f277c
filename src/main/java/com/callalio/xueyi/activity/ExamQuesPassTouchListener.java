/*
 * Returns false from every touch, so the event continues to the view's default handling. The
 * activity field is not read.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;

class ExamQuesPassTouchListener implements View.OnTouchListener {
    final ExamQuesAty activity;

    ExamQuesPassTouchListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
