/*
 * A WebChromeClient that calls applyStyle on the given CustomWebView once the base handler has run
 * and progress reaches 100.
 */
package com.callalio.xueyi.parse;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.callalio.xueyi.customview.CustomWebView;

final class WebProgressClient extends WebChromeClient {
	final CustomWebView webView;

	WebProgressClient(CustomWebView webview) {
		super();
		webView = webview;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			webView.applyStyle();
		}
	}
}
