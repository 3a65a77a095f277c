/*
 * Web view client for TopicAnswerInfoFragment. It does nothing when a page starts. When any page
 * finishes, it calls hideLoading, which hides the progress, retry and no-info views, and then runs
 * the default handling.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalio.kg.toollibrary.log.Logger;

class InfoPageWebViewClient extends WebViewClient
{
	final TopicAnswerInfoFragment fragment;
	InfoPageWebViewClient(TopicAnswerInfoFragment infoFragment)
    {
        super();
		fragment = infoFragment;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap)
    {
    }
    @Override
    public void onPageFinished(WebView webView, String str)
    {
    	fragment.hideLoading();
        Logger.logDebug("隐藏进度条", ">>>>>>>>隐藏");
        super.onPageFinished(webView, str);
    }
}
