/*
 * Leave-animation listener for ActivityVideoOnline's top bar. It keeps its own activity reference
 * because the base stores none, and GONE also takes the bar out of the layout.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the top bar once its hide animation ends, after the base listener's end handling has run.
 */
class OnlineHideD3AnimationListener extends OnlineAnimationListener {
    OnlineHideD3AnimationListener(ActivityVideoOnline activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        activity.topLayout.setVisibility(View.GONE);
    }

    final ActivityVideoOnline activity;
}
