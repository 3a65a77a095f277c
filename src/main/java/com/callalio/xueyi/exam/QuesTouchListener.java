/*
 * Tracks touches on the question body, which lets the parent view pager keep intercepting swipes.
 * A tap that ends on an image opens that image in WatchImgAty. onTouch always returns false, so
 * the view still receives every event.
 */
package com.callalio.xueyi.exam;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.activity.WatchImgAty;

class QuesTouchListener implements View.OnTouchListener {
	final ExamQuesFragment page;
	/**
	 * The distance in pixels a finger must move before the touch counts as sliding.
	 */
	final float slop;

	/** 0:默认值，未准备创建 1：静止不变 2：进入滑动状态 */
	private int touchState;
	/** 用作判断是否处于静止状态，按下的位置 */
	private float downX, downY;

	/**
	 * This equals slop, because the factor is 1.0.
	 */
	private float slopThreshold;

	QuesTouchListener(ExamQuesFragment examQuesFragment, float f) {
		page = examQuesFragment;
		slop = f;
		touchState = 0;
		downX = 0;
		downY = 0;
		slopThreshold = slop * 1.0f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchState = 0;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down position (both coordinates still 0) only records the
			// position and sets the still state.
			if (downX == 0 && downY == 0) {
				downX = event.getX();
				downY = event.getY();
				touchState = 1;
			} else {
				// The distance is measured from the previous move, not from the down point. With
				// slop 8, a move from (100,100) to (105,100) stays still, and a next move to
				// (114,100) is 9 away, so it becomes sliding. Once sliding, the touch stays
				// sliding.
				if (touchState == 2
						|| (Math.abs(downX - event.getX()) >= slopThreshold)
						|| (Math.abs(downY - event.getY()) >= slopThreshold)) {
					touchState = 2;
				} else {
					touchState = 1;
				}
				downX = event.getX();
				downY = event.getY();
				// Passing false re-allows the pager to intercept, so horizontal swipes can still
				// change pages.
				ExamQuesAty.getViewPager().requestDisallowInterceptTouchEvent(
						false);
			}
			break;
		case MotionEvent.ACTION_UP:
			WebView.HitTestResult hitTestResult = page.bodyWebView
					.getHitTestResult();
			if (hitTestResult != null) {

				int hitType = hitTestResult.getType();
				if (hitType == WebView.HitTestResult.IMAGE_TYPE
						|| hitType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					Intent intent = new Intent(page.activity,
							WatchImgAty.class);
					String url = hitTestResult.getExtra();
					// This assumes the image URL starts with "file:" and strips those 5
					// characters, so "file:/sdcard/a.png" becomes "/sdcard/a.png".
					url = url.substring("file:".length(), url.length());
					intent.putExtra("imgPath", url);
					// The exam timer is paused before the image viewer covers the exam.
					ExamQuesAty.timerEnabled = false;
					page.activity.startActivity(intent);
					page.activity.overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
			touchState = 1;
		// ACTION_UP has no break and falls into this branch, so both a release and a cancel
		// re-allow pager interception.
		case MotionEvent.ACTION_CANCEL:
			ExamQuesAty.getViewPager().requestDisallowInterceptTouchEvent(false);
			break;

		}
		return false;
	}
}
