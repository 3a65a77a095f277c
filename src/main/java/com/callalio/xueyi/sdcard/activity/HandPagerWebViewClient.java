/*
 * Intercepts every page navigation in the HandPagerPresentAty WebView and turns xueyi-app links
 * into app actions. Each such link passes its payload to the activity's saveChoice. A draft link
 * also opens ActivityOpenDraft with the question and paper ids taken from the link.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HandPagerWebViewClient extends WebViewClient{
    /**
	 * 监控网页加载状况
	 * */ 
	private final HandPagerPresentAty activity;

    HandPagerWebViewClient(HandPagerPresentAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL is consumed (the method returns true), so the WebView never navigates by
		// itself. Only xueyi-app links are acted on, and saveChoice runs for each one with what
		// follows the scheme ("Y,2" of a mark).
		if(url.startsWith("xueyi-app")){
			// The payload is everything after the first ':', e.g. "xueyi-app:1,7,9" yields
			// "1,7,9".
			activity.saveChoice(url.substring(url.indexOf(':') + 1));
			
			//xueyi-app:1 查看草稿
			String[] urlStr = url.split(",");
			// Draft links have the form "xueyi-app:1,questionId,paperId". With fewer than three
			// comma parts, ArrayIndexOutOfBoundsException is thrown.
			if(urlStr[0].equals("xueyi-app:1")){
				Intent intentObj = new Intent(activity,ActivityOpenDraft.class);
                Bundle bundle = new Bundle();
                // The extras are keyed "quesionId" and "paperId", and ActivityOpenDraft must read
                // these exact keys.
                bundle.putString("quesionId", urlStr[1]); 
                bundle.putString("paperId", urlStr[2]);
                intentObj.putExtras(bundle);
                activity.startActivity(intentObj);
			}
			
		}
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
}
