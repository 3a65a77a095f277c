/*
 * Tracks touches on the question WebView to tell taps from drags and opens a touched image in
 * WatchImgAty. touchState is reset to 0 on press and set to 1 or 2 on each move; it becomes 2 once
 * a single move covers at least owner.scale pixels on either axis, and it stays 2 until the next
 * press. On release or cancel it lets the outer pager intercept touches again. It returns false,
 * so the WebView still handles every event.
 */
package com.callalio.xueyi.exam;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.activity.WatchImgAty;

/**
 * webView的触摸事件
 */
class WebViewTouchListener implements View.OnTouchListener {
    private float downY;
    private float downX;
    // 0 按下, 1 点击, 2 滑动
    private int touchState = 0;
    final SplitQuesFragment owner;

    WebViewTouchListener(SplitQuesFragment f) {
        owner = f;
        downX = 0;
        downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 0;
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                WebView.HitTestResult hitTestResult = owner.webView.getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    // A plain image opens only if the gesture was not a drag, but the touchState
                    // check covers only IMAGE_TYPE, so image links open even after a drag.
                    if (((touchState != 2) && (type == WebView.HitTestResult.IMAGE_TYPE))
                            || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                        Intent intent = new Intent(owner.activity,
                                WatchImgAty.class);
                        String url = hitTestResult.getExtra();
                        // Drops the first five characters of the hit extra, so the extra must be
                        // non-null and at least five characters long.
                        intent.putExtra("imgPath",
                                url.substring(5, url.length()));
                        ExamQuesAty.timerEnabled = false;
                        owner.activity.startActivity(intent);
                        owner.activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                }

                // There is no break here: ACTION_UP falls through to the cancel case, so both let
                // the outer pager intercept again.
                touchState = 1;
            case MotionEvent.ACTION_CANCEL:
                ExamQuesAty.viewPager.requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // 当前为刚刚点下
                if (downX == 0 && downY == 0) {
                    // Both values at zero, the constructor's values, are taken to mean no start
                    // point, so this move only records a position.
                    downX = event.getX();
                    downY = event.getY();
                    touchState = 1;
                } else {
                    // For example, with scale 2.0, a move from x 100 to 101.5 stays a tap (1),
                    // while a move to 102 becomes a drag (2).
                    if (touchState == 2
                            || Math.abs(downX - event.getX()) >= owner.scale
                            || Math.abs(downY - event.getY()) >= owner.scale) {
                        touchState = 2;
                    } else {
                        touchState = 1;
                    }
                }
                // The reference point moves with every event, so the threshold applies to each
                // single move rather than to the whole distance from the press.
                downX = event.getX();
                downY = event.getY();
                break;
            default:
                break;
        }
        return false;
    }
}
