/*
 * Watches the WebView's load progress. Each time the progress reaches 100, it starts a new thread
 * running PageLoadedRunnable, which posts the delayed page-loaded message.
 */
package com.callalio.xueyi.exam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final SplitQuesFragment owner;

	ProgressChromeClient(SplitQuesFragment f) {
		owner = f;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			Thread thread = new Thread(new PageLoadedRunnable(this));
			thread.start();
		}
	}

}
