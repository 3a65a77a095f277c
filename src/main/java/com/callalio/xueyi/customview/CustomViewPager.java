/*
 * A ViewPager whose paging by touch can be switched off through a flag shared by every instance.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager 添加左右滑动锁
 */

public class CustomViewPager extends ViewPager {
    /**
     * Being static, locking one pager blocks swiping on all CustomViewPager instances at once.
     */
    public static boolean isScrollLocked = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, touches are neither intercepted nor handled, so swipes never change the
        // page.
        return !isScrollLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isScrollLocked && super.onTouchEvent(event);
    }


    /**
     * Sets the shared lock, then starts a PagerResetThread that is given this pager.
     */
    public void lockScroll() {
        CustomViewPager.isScrollLocked = true;

        new PagerResetThread(this).start();

    }
}
