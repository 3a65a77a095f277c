/*
 * Every callback is empty, so a subclass's super call does nothing. The activity argument is not
 * stored, so each subclass keeps its own reference.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.animation.Animation;

/**
 * Base of the player's control-bar animation listeners: does nothing unless overridden.
 */
abstract class OnlineAnimationListener implements Animation.AnimationListener {
    OnlineAnimationListener(ActivityVideoOnline activity) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
