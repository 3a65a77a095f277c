/*
 * Retry click handler for WebAty: reloads the address saved by the web client's error callback, or
 * the activity's starting url if none was saved, shows the WebView again, hides the failure image
 * and logs an analytics event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class WebRetryListener implements View.OnClickListener {

    final WebAty activity;

    WebRetryListener(WebAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // savedUrl is null until a load error sets it; after this fallback it keeps the starting
        // url for later retries.
        if (activity.savedUrl == null) {
            activity.savedUrl = activity.url;
        }
        activity.webView.loadUrl(activity.savedUrl);
        activity.webView.setVisibility(View.VISIBLE);
        activity.failImage.setVisibility(View.GONE);
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass()
                        .getName(),
                activity.getString(R.string.WEB_IV_FAIL_EVENT_ID),
                "互联网访问失败");
    }
}
