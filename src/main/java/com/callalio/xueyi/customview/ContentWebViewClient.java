/*
 * Base WebViewClient for CustomWebView: the view calls onStyleApplied after each style injection
 * and asks isReadyToMeasure before reporting its height.
 */
package com.callalio.xueyi.customview;

import android.webkit.WebViewClient;

/**
 * description：CustomWebView使用的WebViewClient，样式更新后回调，并告知是否可以测量内容高度
 */

public abstract class ContentWebViewClient extends WebViewClient {

    abstract protected void onStyleApplied();

    abstract protected boolean isReadyToMeasure();

}
