/*
 * Touch listener that does nothing for any action and returns false, so the event is not consumed
 * and the view's own handling still runs.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

class MoNiTouchListener implements View.OnTouchListener {

    private final MoNiListFtagmentAty activity;

    MoNiTouchListener(MoNiListFtagmentAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return false;
    }
}
