/*
 * Watches the page's WebView load progress. At 100% it applies the body style and marks the page
 * prepared.
 */
package com.callalio.xueyi.exam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QuesChromeClient extends WebChromeClient {
	final ExamQuesFragment page;

	QuesChromeClient(ExamQuesFragment examQuesFragment) {
		super();
		page = examQuesFragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			page.bodyWebView.applyStyle();
			// QuesWebViewClient2.isReadyToMeasure returns this flag.
			page.isPrepared = true;
		}
	}
}
