/*
 * Moves the view by changing its translation as a finger drags. It uses raw screen coordinates so
 * the measured offset does not shift as the view itself moves. The bounds come from setScreen_W
 * and setScreen_H, and an axis whose bound is not set above zero is never clamped.
 */
package com.callalio.xueyi.sdcard.customize;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that one finger drags about within the screen it is told of.
 */
public class DragImageView extends ImageView {
    private int screenW;
    private int screenH;
    private Activity activity;
    private float lastX;
    private float lastY;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreen_W(int screenW) {
        this.screenW = screenW;
    }

    public void setScreen_H(int screenH) {
        this.screenH = screenH;
    }

    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down event is what makes the view receive the move events
                // that follow.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = getTranslationX() + event.getRawX() - lastX;
                float y = getTranslationY() + event.getRawY() - lastY;
                if (screenW > 0) {
                    // Translation stays within plus or minus screenW of the laid-out spot; for
                    // example, with screenW 720, a computed 900 becomes 720 and -900 becomes -720.
                    x = Math.max(-screenW, Math.min(screenW, x));
                }
                if (screenH > 0) {
                    y = Math.max(-screenH, Math.min(screenH, y));
                }
                setTranslationX(x);
                setTranslationY(y);
                // Saved after each move so the next step adds only the new distance, not the whole
                // drag again.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
