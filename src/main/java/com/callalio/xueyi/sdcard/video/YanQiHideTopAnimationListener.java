/*
 * Finishes the top-bar hide animation by making the activity's top layout GONE once the animation
 * ends.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * 顶部消失动画
 */

class YanQiHideTopAnimationListener extends YanQiAnimationListener {
    YanQiHideTopAnimationListener(ActivityVideoOnlineYanQi activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The parent's end handling runs first. After that, GONE removes the top bar from the
        // layout instead of just making it invisible.
        super.onAnimationEnd(animation);
        activity.topLayout.setVisibility(View.GONE);
    }

    final ActivityVideoOnlineYanQi activity;
}
