/*
 * View pager that takes every touch for itself and reports taps to a registered listener. A tap is
 * a press and release with no horizontal movement past the touch slop. The pager stops its parent
 * from intercepting on down and move. A moved flag, set on move and cleared on up, tells taps from
 * swipes, and paging itself is left to the superclass.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.callalio.kg.toollibrary.log.Logger;

public class MyViewpager extends ViewPager {
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();
    boolean moved = false;

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewpager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means child views in the pages never receive touches, so taps
        // reach code only through the single-touch listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        movePoint.x = ev.getX();
        movePoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // Only horizontal distance counts, so a purely vertical drag still ends as a tap.
            if (Math.abs(downPoint.x - movePoint.x) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                moved = true;
            }
            Logger.logDebug("ACTION_MOVE", "MOVE" + downPoint.x + ">>>" + movePoint.x + ">>>>>" + ViewConfiguration.get(getContext()).getScaledTouchSlop());
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!moved) {
                Logger.logDebug("ACTION_UP", "MOVE" + moved);
                // The listener fires before the pager processes the release.
                onSingleTouch();
                moved = false;
                return super.onTouchEvent(ev);
            } else {
                moved = false;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void onSingleTouch() {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch();
        }
    }

    ModuleClickListener singleTouchListener;

    public void setOnSingleTouchListener(ModuleClickListener listener) {
        singleTouchListener = listener;
    }

}
