/*
 * Connects the content WebView client's callbacks to a question page.
 */
package com.callalio.xueyi.exam;

import android.view.View;
import android.webkit.WebView;

import com.callalio.xueyi.customview.ContentWebViewClient;

public class QuesWebViewClient2 extends ContentWebViewClient {
	final ExamQuesFragment page;

	public QuesWebViewClient2(ExamQuesFragment examQuesFragment) {
		super();
		page = examQuesFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	@Override
	public void onStyleApplied() {
		// Once the style is applied while the cover is still shown, the delayed thread fades the
		// cover out after 200 ms.
		if (page.coverLayout != null&&page.coverLayout.getVisibility() == View.VISIBLE) {
			new QuesDelayedLoadThread(page).start();
		}
	}
	/**
	 * Measurement waits until QuesChromeClient has seen 100% load progress.
	 */
	@Override
	public boolean isReadyToMeasure() {
		return page.isPrepared;
	}
}
