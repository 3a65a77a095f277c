/*
 * Scroller that forces every startScroll to last a fixed time, 1500 ms unless setDuration changes
 * it. Flinging and the other overridden members just delegate to Scroller.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * description：固定时长的Scroller，忽略传入的时长，统一使用设定的时长滚动
 */

public class FixedDurationScroller extends Scroller {
    /**
     * In milliseconds. It is read at each startScroll, so setDuration affects only scrolls started
     * afterwards.
     */
    private int duration = 1500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored. For example, a requested 250 ms scroll still runs for
        // 1500 ms by default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public boolean computeScrollOffset() {
        return super.computeScrollOffset();
    }

    /**
     * Flings are not fixed; Scroller derives their duration from the velocity.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void abortAnimation() {
        super.abortAnimation();
    }

    @Override
    public void extendDuration(int extend) {
        super.extendDuration(extend);
    }

    @Override
    public int timePassed() {
        return super.timePassed();
    }

    @Override
    public void setFinalX(int newX) {
        super.setFinalX(newX);
    }

    @Override
    public void setFinalY(int newY) {
        super.setFinalY(newY);
    }

    /**
     * No bounds check; the value is passed to Scroller as given.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

}
