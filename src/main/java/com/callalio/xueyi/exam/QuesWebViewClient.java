/*
 * WebView client for a SplitQuesFragment. When styling is applied while the cover is still
 * visible, it starts a DelayedRefreshTask thread. It reports readiness to measure from the
 * fragment's ready flag.
 */
package com.callalio.xueyi.exam;

import android.view.View;
import android.webkit.WebView;

import com.callalio.xueyi.customview.ContentWebViewClient;

public class QuesWebViewClient extends ContentWebViewClient {
    final SplitQuesFragment owner;

    public QuesWebViewClient(SplitQuesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onStyleApplied() {
        if (owner.coverLayout != null && owner.coverLayout.getVisibility() == View.VISIBLE) {
            new Thread(new DelayedRefreshTask(this)).start();
        }
    }

    @Override
    public boolean isReadyToMeasure() {
        return owner.ready;
    }
}
