/*
 * Drives the progress bar held by the given MyWebView from the page's progress callbacks.
 */
package com.callalio.xueyi.sdcard.customize;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's loading progress on its web view's bar, and hides the bar when the page is in.
 */
final class WebProgressClient extends WebChromeClient {
    final MyWebView webView;

    WebProgressClient(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a full 100 hides the bar; any lower value shows it again, so a new load brings it
        // back.
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
