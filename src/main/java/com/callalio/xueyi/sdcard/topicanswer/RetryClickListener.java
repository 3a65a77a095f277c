/*
 * Handles a tap on VideoListFragment's failure view. It starts loadVideos again, then uploads a
 * control event through SyncManager carrying the user id, username, this class name, the fail
 * event id string and a fixed label.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class RetryClickListener implements View.OnClickListener {
    final VideoListFragment fragment;

    RetryClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // loadVideos only starts the request or worker thread, so the event goes out before the
        // reload result is known. User data is read through the fragment's static context.
        fragment.loadVideos();
        SyncManager.uploadControlEvent(VideoListFragment.context, SettingsStore.getUserId(VideoListFragment.context),
                SettingsStore.getUsername(VideoListFragment.context), this.getClass().getName(),
                fragment.getString(R.string.IMV_RUNNING_FAIL_EVENT_ID), "加载失败，点击图片，从新加载 ");
    }
}
