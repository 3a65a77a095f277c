/*
 * Download button handler for one list row: marks the adapter's pending action as download, runs
 * playOrDownload for that row and logs a download analytics event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class VideoDownloadClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final int position;

    VideoDownloadClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set first because VideoInfoResponseListener reads selectedIndex when its reply arrives,
        // and 2 there means download.
        adapter.selectedIndex = 2;
        adapter.playOrDownload(position);
        SyncManager.uploadControlEvent(adapter.activity, SettingsStore.getUserId(adapter.activity), SettingsStore.getUsername(adapter.activity), getClass().getName(), adapter.activity.getString(R.string.VIDEO_DOWN_BTN_EVENT_ID), "视频下载按钮");
    }

}
