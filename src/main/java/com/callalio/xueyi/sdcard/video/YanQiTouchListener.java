/*
 * Turns touches on the player into gestures. A mostly vertical drag on the left half of the
 * seekRange width changes brightness, and a mostly horizontal drag seeks forward or back. A tap
 * with little movement toggles the controls. Movement is measured from the last accepted point, so
 * each step passes only the distance since the previous step.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.MotionEvent;
import android.view.View;

class YanQiTouchListener implements View.OnTouchListener {
    YanQiTouchListener(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float xPosition = event.getX();
        float yPosition = event.getY();
        int moveType = 0;
        switch (event.getAction()) {
            // The down point is stored twice: once as the moving anchor, and once as the gesture
            // start that is checked on release.
            case MotionEvent.ACTION_DOWN:
                activity.touchDownX = xPosition;
                activity.touchDownY = yPosition;
                activity.seekStartPosition = (int) xPosition;
                activity.seekStartTime = (int) yPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDistance = xPosition - activity.touchDownX;
                float yDistance = yPosition - activity.touchDownY;
                float xSpanOfTouch = Math.abs(xDistance);
                float ySpanOfTouch = Math.abs(yDistance);
                // For example, with margin 10, dx 30 and dy 12, both spans exceed the margin and x
                // is larger, so the move counts as horizontal and calls fastForward(30).
                if (xSpanOfTouch > activity.seekbarMarginPx && ySpanOfTouch > activity.seekbarMarginPx) {
                    if (xSpanOfTouch < ySpanOfTouch) {
                        moveType = 1;
                    } else {
                        moveType = 0;
                    }
                } else if (xSpanOfTouch < activity.seekbarMarginPx && ySpanOfTouch > activity.seekbarMarginPx) {
                    moveType = 1;
                } else if (xSpanOfTouch > activity.seekbarMarginPx && ySpanOfTouch < activity.seekbarMarginPx) {
                    moveType = 0;
                } else {
                    // Moves inside the margin on both axes, or exactly on it, are ignored. The
                    // anchor is not updated, so small moves add up until they cross the margin.
                    break;
                }
                if (moveType != 0) {
                    // 左半边上下滑动调节亮度
                    if (xPosition < activity.seekRange / 2.0F) {
                        if (yDistance > 0) {
                            activity.decreaseBrightness(ySpanOfTouch);
                        } else if (yDistance < 0) {
                            activity.increaseBrightness(ySpanOfTouch);
                        }
                    }
                } else {
                    if (xDistance > 0) {
                        activity.fastForward(xSpanOfTouch);
                    } else if (xDistance < 0) {
                        activity.fastRewind(xSpanOfTouch);
                    }
                }
                // Resetting the anchor makes the next move measure only new distance, so
                // brightness and seeking are not applied twice.
                activity.touchDownX = xPosition;
                activity.touchDownY = yPosition;
                break;
            case MotionEvent.ACTION_UP:
                // Moving more than the margin from the down point marks the gesture as a drag, so
                // the tap toggle below is skipped.
                if (Math.abs(xPosition - activity.seekStartPosition) > activity.seekbarMarginPx ||
                        Math.abs(yPosition - activity.seekStartTime) > activity.seekbarMarginPx) {
                    activity.controlsShown = false;
                }
                activity.touchDownX = 0;
                activity.touchDownY = 0;
                activity.seekStartPosition = 0;
                if (activity.controlsShown)
                    activity.toggleControls();
                // controlsShown is set back to true so the next tap toggles the controls again.
                activity.controlsShown = true;
                break;
            default:
                break;
        }

        // Returning true consumes every event, which is needed so the view keeps receiving the
        // MOVE and UP events of the gesture.
        return true;
    }

    final ActivityVideoOnlineYanQi activity;
}
