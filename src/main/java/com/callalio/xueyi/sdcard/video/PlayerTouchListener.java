/*
 * Interprets touches on the player view: a tap toggles the controls, and a vertical drag on the
 * left half of the screen changes brightness. All touch state is kept in fields of the
 * ActivityVideoOnline, not in this listener.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener
    implements android.view.View.OnTouchListener
{

    final ActivityVideoOnline activity;

    PlayerTouchListener(ActivityVideoOnline activityvideoonline)
    {
        activity = activityvideoonline;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean vertical = false;
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch (motionevent.getAction())
        {
        // Action 0 is a press: both the running start point and the press point are saved.
        case 0:
            activity.touchStartX = x;
            activity.touchStartY = y;
            activity.touchMode = (int)x;
            activity.touchDownY = (int)y;
            break;

        case 1:
            // Action 1 is a release; moving more than seekOffsetPx from the press point on either
            // axis makes it a drag, which suppresses the toggle, and autoPlay is then reset for
            // the next touch.
            if (Math.abs(x - activity.touchMode) > activity.seekOffsetPx || Math.abs(y - activity.touchDownY) > activity.seekOffsetPx)
            {
                activity.autoPlay = false;
            }
            activity.touchStartX = 0.0F;
            activity.touchStartY = 0.0F;
            activity.touchMode = 0;
            if (activity.autoPlay)
            {
                activity.toggleControls();
            }
            activity.autoPlay = true;
            break;

        case 2:
            // Action 2 is a move, measured from the last handled point. With seekOffsetPx 10, dx 3
            // and dy 15 is vertical; dx 15 and dy 3 is horizontal and changes nothing; dx 5 and dy
            // 5 is ignored and keeps the start point.
            float deltaX = x - activity.touchStartX;
            float deltaY = y - activity.touchStartY;
            float absDeltaX = Math.abs(deltaX);
            float absDeltaY = Math.abs(deltaY);
            if (absDeltaX > activity.seekOffsetPx && absDeltaY > activity.seekOffsetPx)
            {
                if (absDeltaX < absDeltaY)
                {
                    vertical = true;
                }
            } else if (absDeltaX < activity.seekOffsetPx && absDeltaY > activity.seekOffsetPx)
            {
                vertical = true;
            } else if (!(absDeltaX > activity.seekOffsetPx) || !(absDeltaY < activity.seekOffsetPx))
            {
                break;
            }
            // vertical swipe on the left half of the screen
            if (vertical && x < activity.screenWidth / 2.0F)
            {
                // Dragging down (positive deltaY) dims and dragging up brightens, by the vertical
                // distance moved.
                if (deltaY > 0.0F)
                {
                    activity.decreaseBrightness(absDeltaY);
                } else if (deltaY < 0.0F)
                {
                    activity.increaseBrightness(absDeltaY);
                }
            }
            activity.touchStartX = x;
            activity.touchStartY = y;
            break;

        default:
            break;
        }
        return true;
    }
}
