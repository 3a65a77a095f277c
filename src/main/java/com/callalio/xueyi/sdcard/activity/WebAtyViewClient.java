package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalio.kg.toollibrary.log.Logger;

class WebAtyViewClient extends WebViewClient {

    final WebAty activity;

    WebAtyViewClient(WebAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ("qa://goback".equals(url)) {
            activity.finish();
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView this method handled the URL, so it does not load it
        // again itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.logError("网页失败",
                "-MyWebViewClient->onReceivedError()--\n" + " errorCode="
                        + errorCode + " \n"
                        + "description="
                        + description
                        + " \n"
                        + "failingUrl="
                        + failingUrl);
        // Loading empty HTML clears the error page before the view is hidden.
        view.loadData("", "text/html", "UTF-8");
        view.setVisibility(View.GONE);
        activity.failImage.setVisibility(View.VISIBLE);
        // WebRetryListener reloads this saved address when it is clicked.
        activity.savedUrl = failingUrl;
    }

}
