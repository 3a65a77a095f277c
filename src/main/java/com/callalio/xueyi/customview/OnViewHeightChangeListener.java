/*
 * Callback fired by CustomWebView from onDraw whenever its content height is positive and its
 * client reports it is ready to measure.
 */
package com.callalio.xueyi.customview;

/**
 * description：CustomWebView内容高度就绪后的回调
 */

public interface OnViewHeightChangeListener {
    public void onViewHeightChanged();
}
