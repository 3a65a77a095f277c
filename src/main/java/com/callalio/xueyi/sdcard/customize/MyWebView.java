/*
 * Web view with a thin horizontal progress bar laid over its top. The bar is added as a child with
 * absolute layout parameters, and a WebProgressClient is installed with this view. On every scroll
 * the bar moves to the new offset, so it stays pinned to the visible top edge.
 */
package com.callalio.xueyi.sdcard.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 自定义webview
 */
public class MyWebView extends WebView {
    ProgressBar progressBar;

    @SuppressWarnings("deprecation")
    @SuppressLint("ResourceAsColor")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 6, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
