/*
 * Touch listener for the answer web views that decides whether the enclosing scroll view may take
 * a gesture. Each event feeds owner.velocityTracker, which is shared with the fragment. Velocity
 * is recomputed on every event and written to owner.xVelocity and owner.yVelocity, and a faster
 * horizontal than vertical speed disallows interception.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

class TouchEvent implements View.OnTouchListener {
    final AnswerInfoFragment owner;

    TouchEvent(AnswerInfoFragment infoFragment) {
        owner = infoFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.logDebug("TAG__WebView.Ontouch", "webView.ontouch");
        // ACTION_DOWN (0) obtains a new tracker. Later actions use the tracker from the last down.
        if (event.getAction() == 0) {
            // A fresh tracker on each down means velocities cover only the current gesture. A
            // gesture has to begin with a down before the tracker is used.
            owner.velocityTracker = VelocityTracker.obtain();
            owner.velocityTracker.addMovement(event);
        }
        if (event.getAction() == 2) {
            // Action 2 is ACTION_MOVE; the coordinates read here are discarded.
            event.getX();
            event.getY();
            owner.velocityTracker.addMovement(event);
        }
        // ACTION_UP (1) lets the scroll view intercept again. ACTION_OUTSIDE (4) does the same and
        // also recycles the tracker.
        if (event.getAction() == 1) {
            owner.scrollView
                    .requestDisallowInterceptTouchEvent(false);
        }
        if (event.getAction() == 4) {
            owner.scrollView
                    .requestDisallowInterceptTouchEvent(false);
            owner.velocityTracker.clear();
            owner.velocityTracker.recycle();
        }
        // Units of 1000 give velocities in pixels per second.
        owner.velocityTracker.computeCurrentVelocity(1000);
        // Example: xVelocity -1200 and yVelocity 300 compare as 1200 against 300, so the scroll
        // view is held off.
        owner.xVelocity = owner.velocityTracker
                .getXVelocity();
        owner.yVelocity = owner.velocityTracker
                .getYVelocity();
        // a mostly horizontal swipe keeps the scroll view from taking the touch
        if (Math.abs(owner.xVelocity) > Math
                .abs(owner.yVelocity))
            owner.scrollView
                    .requestDisallowInterceptTouchEvent(true);
        // Returning false lets the web view still receive the event.
        return false;
    }
}
