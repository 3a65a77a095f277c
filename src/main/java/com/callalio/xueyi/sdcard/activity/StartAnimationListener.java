/*
 * Animation callback for the welcome screen's logo; only the end of the animation does anything.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.animation.Animation;

/**
 * Ends the logo's time on the welcome screen: from then on the screen routes as it does after
 * the guide, and it routes now with what the user-info answer stored so far.
 */
class StartAnimationListener implements Animation.AnimationListener {
    final WelcomeAty activity;

    StartAnimationListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // isGuidePage is set first, so navigateAfterWelcome already reads it as true.
        activity.isGuidePage = true;
        activity.navigateAfterWelcome();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
