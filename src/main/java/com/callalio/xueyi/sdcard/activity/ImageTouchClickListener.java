/*
 * Closes ImageAty when its touch image view is tapped, then records the tap as a control event
 * tagged with this class's name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ImageTouchClickListener implements View.OnClickListener {

    private final ImageAty activity;

    ImageTouchClickListener(ImageAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules teardown, so the event upload below still runs with activity as
        // its Context.
        activity.finish();

        // The event is recorded under IMAGE_ATV_IV_EVENT_ID with the fixed name "TouchImageView".
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.IMAGE_ATV_IV_EVENT_ID), "TouchImageView");
    }
}
