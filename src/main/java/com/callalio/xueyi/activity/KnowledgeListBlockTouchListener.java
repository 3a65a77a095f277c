/*
 * Consumes every touch on the view it is attached to by returning true. As a result, that view's
 * own onTouchEvent, including click handling, never runs.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;

class KnowledgeListBlockTouchListener implements View.OnTouchListener {
    private final KnowledgeListAty activity;

    KnowledgeListBlockTouchListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
