/*
 * Tells taps from drags on a question web view and opens tapped images in WatchImgAty. ACTION_DOWN
 * records a start point, and ACTION_MOVE compares each step with slopThreshold, marking a drag
 * once a step moves too far. ACTION_UP, when no drag occurred, asks the web view what was hit. It
 * always returns false, so the web view still handles each event.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.activity.WatchImgAty;
import com.callalio.xueyi.customview.CustomWebView;

final class WebViewTouchListener implements View.OnTouchListener {
	final float slopThreshold;
	final CustomWebView webView;
	private float downX;
	private float downY;
	// 0 after a press, 1 after a release or a small move, 2 while dragging
	private int touchState;
    final Context context;

	WebViewTouchListener(float touchSlop, CustomWebView webview, Context context) {
		slopThreshold = touchSlop;
		webView = webview;
        this.context = context;
		touchState = 0;
		downX = 0.0F;
		downY = 0.0F;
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
			// With no reference point recorded, the first move only sets one.
			if (downX == 0.0F && downY == 0.0F) {
				downX = event.getX();
				downY = event.getY();
				touchState = 1;
				break;
			}
			// A state of 2 stays 2 until the next press or release. The reference point moves with
			// every event, so slop is measured per step, not from the press.
			if ((touchState != 2 && Math
					.abs(downX - event.getX()) < slopThreshold)
					&& Math.abs(downY - event.getY()) < slopThreshold) {
				touchState = 1;
			} else {
				touchState = 2;
			}
			downX = event.getX();
			downY = event.getY();

			ExamQuesAty.getViewPager().requestDisallowInterceptTouchEvent(false);
			break;

		case MotionEvent.ACTION_UP:
			WebView.HitTestResult result = webView.getHitTestResult();

			if (null != result && touchState != 2) {
				int hitType = result.getType();

				if (hitType == WebView.HitTestResult.IMAGE_TYPE
						|| hitType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					Intent imgIntent = new Intent(context, WatchImgAty.class);
					String imgPath = result.getExtra();
					// Drops the first five characters of the hit's extra string before passing it
					// on.
					imgIntent.putExtra("imgPath",
							imgPath.substring(5, imgPath.length()));
					ExamQuesAty.timerEnabled = false;
                    context.startActivity(imgIntent);
				}
			}

			touchState = 1;
			// falls through: a release also gives touch interception back to the pager
		case MotionEvent.ACTION_CANCEL:
			if (ExamQuesAty.viewPager != null) {
				ExamQuesAty.viewPager.requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}

		return false;
	}
}
