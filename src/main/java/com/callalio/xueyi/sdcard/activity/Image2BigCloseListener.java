/*
 * Closes Image2BigAty's enlarged-image screen on tap through its thisActivity reference. It then
 * records a close event, using the activity as the Context and as the source of the user id and
 * name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Tapping the enlarged-image layout closes thisActivity when it is set, then logs the click. The
 * upload still uses activity as Context after finish().
 */
class Image2BigCloseListener implements View.OnClickListener {

    private final Image2BigAty activity;

    Image2BigCloseListener(Image2BigAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When thisActivity is null nothing closes, but the event is still uploaded.
        if (activity.thisActivity != null) {
            activity.thisActivity.finish();
        }

        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.IMGVIEW_LAYOUT_EVENT_ID),
                "显示大图，点击关闭");
    }
}
