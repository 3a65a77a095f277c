/*
 * Closes the image viewer on a single tap and replaces the default closing transition with the
 * platform fade-in and fade-out animations.
 */
package com.callalio.xueyi.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WatchImgGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WatchImgAty activity;

    WatchImgGestureListener(WatchImgAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.finish();
        // overridePendingTransition is called right after finish so it applies to this activity's
        // closing animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return super.onSingleTapUp(e);
    }
}
