/*
 * Lets the question WebView keep its drags: while a finger moves, it stops the activity's static
 * ViewPager from intercepting the gesture, lifts that block on cancel, and never consumes the
 * event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;

/**
 * 题目视图触摸事件监听器
 *
 */
class QuesBodyTouchListener implements View.OnTouchListener {

    final QuestionInfoFragment fragment;

    QuesBodyTouchListener(QuestionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                PaperDetailFragmentAty.viewPager.requestDisallowInterceptTouchEvent(true); // 禁止父视图拦截滑动事件
                break;
            case MotionEvent.ACTION_CANCEL:
                PaperDetailFragmentAty.viewPager.requestDisallowInterceptTouchEvent(false); // 恢复父视图拦截滑动事件
                break;
        }
        // Returning false leaves every event to the WebView, so it still scrolls normally.
        return false;
    }
}
