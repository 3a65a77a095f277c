/*
 * Long-press handler for UserXyActivity that only records an analytics control event with the
 * user's id and name, this class's name and a web view event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class UserXyLongClickListener implements View.OnLongClickListener {

    final UserXyActivity activity;

    UserXyLongClickListener(UserXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View arg0) {
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.WEBVIEW_WEBVIEW1_EVENT_ID),
                "WebView的长按事件");
        // Returning true consumes the long press, so the view's default long-click handling does
        // not run.
        return true;
    }
}
