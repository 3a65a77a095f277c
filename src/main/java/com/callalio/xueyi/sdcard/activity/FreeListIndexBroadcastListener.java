/*
 * Handler for the list screen's right-hand title button. It logs the tap, then broadcasts the
 * TopicAnswerFreeFragment action with an index extra of 3 when the network is available, and shows
 * a network-error toast otherwise.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class FreeListIndexBroadcastListener implements View.OnClickListener {
    final TopicAnswerFreeListFragAty activity;

    FreeListIndexBroadcastListener(TopicAnswerFreeListFragAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is passed to SyncManager before the network check, so taps made while offline
        // are reported too.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.BTN_BASE_TITLE_RIGHT), "基类右侧边栏");
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent it = new Intent();
            it.putExtra("index", 3);
            it.setAction("android.intent.action.TopicAnswerFreeFragment");

            activity.sendBroadcast(it);
        } else {

            Toast.makeText(
                    activity,
                    "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
