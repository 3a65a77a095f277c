/*
 * Lets the user resize the question WebView by dragging vertically on the image container. Each
 * move adds the finger's change since the previous event to webViewHeight and applies it as the
 * WebView's height. The move is refused if the result would be zero or less, or above maxHeight or
 * maxContainerHeight. It returns true, so it consumes every touch.
 */
package com.callalio.xueyi.exam;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 监听webView上层的布局滑动事件
 */
class WebViewDragListener implements View.OnTouchListener{

	final SplitQuesFragment owner;
	
	private float currentY;

	private float totalDelta;

	private float lastY;

	WebViewDragListener(SplitQuesFragment f){
		this.owner = f;
		totalDelta = 0;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			currentY = event.getY();
			totalDelta = (currentY - lastY);
			if ((owner.webViewHeight + totalDelta) <= 0 || (owner.webViewHeight + totalDelta) > owner.maxHeight
					|| (owner.webViewHeight + totalDelta) > owner.maxContainerHeight) {
				// A refused move leaves totalDelta at 0 and the height unchanged. For example,
				// with height 300 and maxHeight 400, a +50 move gives 350, and a further +60 move
				// would give 410, so it is refused.
				totalDelta -= (currentY - lastY);
			} else {
				owner.webViewHeight += totalDelta;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, owner.webViewHeight);
				owner.webView.setLayoutParams(param);

			}
			// lastY advances even after a refused move, so the next move is measured from the
			// current finger position.
			lastY = event.getY();

			break;
		case MotionEvent.ACTION_UP:
			totalDelta = 0;

			break;
		}
		return true;
	
	}

}
