/*
 * WebView that restyles its HTML body by injecting JavaScript and reports once its rendered
 * content has a height. On attach it sets its native background, applies the current text size
 * (which injects the style) and registers in CustomViewRegistry; on detach it unregisters. Each
 * applyStyle call notifies the ContentWebViewClient. Each draw that finds a positive content
 * height and a ready client records the view's bottom and fires the OnViewHeightChangeListener.
 * Any client passed to setWebViewClient must be a ContentWebViewClient.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.config.LayoutConfig;

/**
 * description：在字体改变时通知计算出每页的内容（需要所有包含内容的WebView全部加载完成之后通过通知）
 */

public class CustomWebView extends WebView {
    private static final String TAG = CustomWebView.class.getSimpleName();
    /**
     * Content height cached by onDraw and returned by getViewHeight; it stays 0 until the first
     * draw.
     */
    private int contentHeight = 0;
    /**
     * Set only when a draw passes all readiness checks, so it keeps its last value between
     * qualifying draws.
     */
    private int webViewBottom = 0;
    private int fontSize = LayoutConfig.normalTextSize;
    /**
     * ARGB hex string parsed on attach for the native background.
     */
    private String backgroundColor = "#FFffffff";
    private OnViewHeightChangeListener heightChangeListener;
    private ContentWebViewClient contentClient;


    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Night mode is read once here, so a later mode change leaves this native background as it
        // is; only the injected body style follows LayoutConfig.backgroundColor.
        if (ExamModule.getDisplayMode().equals("night")) {
            backgroundColor = "#FF888888";
        }
    }

    public int getWebViewBottom() {
        return webViewBottom;
    }

    public CustomWebView(Context context) {
        super(context);
        if (ExamModule.getDisplayMode().equals("night")) {
            backgroundColor = "#FF888888";
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (ExamModule.getDisplayMode().equals("night")) {
            backgroundColor = "#FF888888";
        }
    }

    public void applyStyle() {
        // Replaces the whole body style attribute, so every property is re-sent on each call. Line
        // height comes from LayoutConfig.pageIndex, letter spacing from LayoutConfig.lineCount and
        // font size from this view's fontSize.
        this.loadUrl("javascript:document.getElementsByTagName('body')[0].setAttribute(\"style\",\"background-color:" + LayoutConfig.backgroundColor + ";line-height:+" + LayoutConfig.pageIndex
                + "px;font-size:" + fontSize + "px;" + "letter-spacing:" + LayoutConfig.lineCount + "px;word-wrap:break-word;" + "\")");
        // Fires as soon as loadUrl returns, not after the page has re-rendered.
        if (contentClient != null) {
            contentClient.onStyleApplied();
        }
    }

    public void setWebViewContentSize(String contentSize) {
        // Any value other than "big", "normal" or "small" keeps the current font size but still
        // reapplies the style. A null value throws NullPointerException, since a String switch
        // calls hashCode.
        switch (contentSize) {
            case "big":
                this.fontSize = LayoutConfig.largeTextSize;
                break;
            case "normal":
                this.fontSize = LayoutConfig.normalTextSize;
                break;
            case "small":
                this.fontSize = LayoutConfig.smallTextSize;
                break;
        }
        applyStyle();
    }

    @Override
    protected void onAttachedToWindow() {
        // The native background uses the color chosen at construction, while the style injected
        // next uses LayoutConfig.backgroundColor.
        this.setBackgroundColor(Color.parseColor(backgroundColor));
        String contentSize = ExamModule.getTextSize();
        setWebViewContentSize(contentSize);
        // Each attach adds one entry, and the matching detach removes it.
        CustomViewRegistry.webViews.add(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        CustomViewRegistry.webViews.remove(this);
        super.onDetachedFromWindow();
    }

    public void setOnViewHeightChangeListener(OnViewHeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any client that is not a ContentWebViewClient throws ClassCastException here. A null
        // client passes the cast and clears contentClient.
        this.contentClient = (ContentWebViewClient) client;
        super.setWebViewClient(client);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cached on every draw, before the checks, so getViewHeight stays current even when the
        // listener does not fire.
        contentHeight = getContentHeight();
        // All four conditions must hold. The listener fires on every draw that qualifies, not only
        // the first.
        if (getContentHeight() > 0 && contentClient != null && contentClient.isReadyToMeasure() && heightChangeListener != null) {
            webViewBottom = getBottom();
            // 控件尚未布局时使用内容高度
            if (webViewBottom == 0) {
                webViewBottom = getContentHeight();
            }
            Logger.logWarn(TAG, hashCode() + " webViewBottom = " + webViewBottom);
            heightChangeListener.onViewHeightChanged();
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Old and new positions are equal, so scroll handlers see a zero delta.
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY()); // 按下时主动触发一次滚动回调
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Returns the value cached by the last onDraw rather than calling getContentHeight again.
     */
    public int getViewHeight() {
        return contentHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public HitTestResult getHitTestResult() {
        return super.getHitTestResult();
    }

}
