/*
 * Handles WebAty's toolbar buttons by view id: close, back, forward and refresh. Back and forward
 * act only when the WebView's history allows, and only then log an analytics event, so a click
 * with no history does nothing and records nothing. Refresh always reloads and logs, and close
 * finishes the activity without logging.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class WebToolbarListener implements View.OnClickListener {

    final WebAty activity;

    WebToolbarListener(WebAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.runing_web_btn_title_back:
                activity.finish();
                break;
            case R.id.runing_web_btn_title_goback:
                // canGoBack is false on the first page, for example right after the activity
                // opens, so that click is ignored.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                    SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                            SettingsStore.getUsername(activity), getClass().getName(),
                            activity.getString(R.string.WEB_GO_BACK_EVENT_ID), "后退按钮");
                }
                break;
            case R.id.runing_web_btn_title_gonext:
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                    SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                            SettingsStore.getUsername(activity), getClass().getName(),
                            activity.getString(R.string.WEB_GO_NEXT_EVENT_ID), "前进按钮");
                }
                break;
            case R.id.runing_web_btn_title_refresh:
                activity.webView.reload();
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.WEB_BTN_REFRESH_EVENT_ID), "刷新按钮");
                break;
        }
    }
}
