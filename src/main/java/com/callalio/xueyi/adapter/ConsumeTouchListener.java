/*
 * Touch listener that returns true for every event, consuming it so the view's own touch and click
 * handling never runs.
 */
package com.callalio.xueyi.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final KnowledgeTreeAdapter adapter;


    ConsumeTouchListener(KnowledgeTreeAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

}
