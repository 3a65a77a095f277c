/*
 * Returns true for every touch, consuming the event so the bound view's own touch handling does
 * not receive it. The activity field is not read.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;

class TranscriptsConsumeTouchListener implements View.OnTouchListener {
    final TranscriptsAty activity;

    TranscriptsConsumeTouchListener(TranscriptsAty activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
