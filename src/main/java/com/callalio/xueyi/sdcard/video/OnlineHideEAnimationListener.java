/*
 * Leave-animation listener for ActivityVideoOnline's bottom bar. It needs its own activity field
 * because the base keeps none, and GONE frees the bar's space in the layout.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bottom bar once its hide animation ends, after the base listener's end handling has
 * run.
 */
class OnlineHideEAnimationListener extends OnlineAnimationListener {
    OnlineHideEAnimationListener(ActivityVideoOnline activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        activity.bottomLayout.setVisibility(View.GONE);
    }

    final ActivityVideoOnline activity;
}
