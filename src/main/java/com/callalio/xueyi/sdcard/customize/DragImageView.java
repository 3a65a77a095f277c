package com.callalio.xueyi.sdcard.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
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
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = getTranslationX() + event.getRawX() - lastX;
                float y = getTranslationY() + event.getRawY() - lastY;
                // The image as drawn stays within the screen; one larger than the screen may only
                // be moved to show its hidden part.
                RectF shown = new RectF(0, 0, getWidth(), getHeight());
                if (getDrawable() != null) {
                    shown.set(getDrawable().getBounds());
                    getImageMatrix().mapRect(shown);
                }
                if (screenW > 0) {
                    x = within(x, -getLeft() - shown.left, screenW - getLeft() - shown.right);
                }
                if (screenH > 0) {
                    y = within(y, -getTop() - shown.top, screenH - getTop() - shown.bottom);
                }
                setTranslationX(x);
                setTranslationY(y);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The value held between the two bounds, whichever of them is the lower. */
    private static float within(float value, float bound1, float bound2) {
        return Math.max(Math.min(bound1, bound2), Math.min(Math.max(bound1, bound2), value));
    }
}
