/*
 * Sizes the question WebView once per view, the first time its height changes after the fragment
 * is ready. It takes the WebView's bottom as the content height, records the result as maxHeight,
 * and caps the shown height at half the container. It also sets maxContainerHeight, the second
 * drag limit, to the container height minus imageHeight.
 */
package com.callalio.xueyi.exam;

import android.widget.LinearLayout;

import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.customview.OnViewHeightChangeListener;

class WebViewHeightCallback implements OnViewHeightChangeListener {
	final SplitQuesFragment owner;
	WebViewHeightCallback(SplitQuesFragment f){
		this.owner=f;
	}
	@Override
	public void onViewHeightChanged() {
		if (owner.needMeasure && owner.ready) {
			owner.needMeasure = false;
			int containerHeight = owner.container.getMeasuredHeight();

			int halfContainerHeight = containerHeight / 2;
			owner.webViewHeight = owner.webView.getWebViewBottom();
			// 等待webView完成布局后再取高度
			while (owner.webViewHeight == 0 ) {
				owner.webView.invalidate();
				owner.webViewHeight = owner.webView.getWebViewBottom();
			}

			// For example, with a container of 800 the half is 400 and the threshold is 100, so a
			// content height of 80 becomes 400.
			if (owner.webViewHeight < (halfContainerHeight / 4f)) {
				owner.webViewHeight = halfContainerHeight;
			}

			owner.maxHeight = owner.webViewHeight;
			owner.maxContainerHeight = owner.container.getMeasuredHeight()
					- owner.imageHeight;
			// For example, content of 600 is shown 400 high while maxHeight stays 600, so dragging
			// can still grow it to full size.
			if (owner.webViewHeight > halfContainerHeight) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, halfContainerHeight);
				owner.webView.setLayoutParams(layoutParams);
				owner.webViewHeight = halfContainerHeight;
			} else {

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, owner.webViewHeight);
				owner.webView.setLayoutParams(layoutParams);
			}

			int offsetY = owner.activity.getResources()
					.getDimensionPixelSize(DimenResources.normalBtnSize);
			// Scrolls the WebView down by the normalBtnSize dimension in pixels.
			owner.webView.scrollTo(0, offsetY);
		

		}
	}
}
