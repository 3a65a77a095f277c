package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the top bar once its hide animation ends, after the base listener's end handling has run.
 */
class OnlineHideTopAnimationListener extends OnlineAnimationListener {
    OnlineHideTopAnimationListener(ActivityVideoOnline activity) {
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
