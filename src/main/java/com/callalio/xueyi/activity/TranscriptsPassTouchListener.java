/*
 * Consumes every touch by returning true, so the bound view's other touch handling never sees the
 * events.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;

class TranscriptsPassTouchListener implements View.OnTouchListener {
    final TranscriptsAty activity;

    TranscriptsPassTouchListener(TranscriptsAty activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
