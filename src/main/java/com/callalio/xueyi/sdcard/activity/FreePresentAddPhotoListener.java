/*
 * Starts the camera for a tap on the add-image button, then sends a control event carrying the
 * user's id and name and this class's name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentAddPhotoListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentAddPhotoListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Same action as the image listener. The event ID marks the tap as coming from the button.
     */
    @Override
    public void onClick(View v) {
        this.activity.openCamera();
        // Only the resource FREE_BUTTON_ADD_IMAGE_EVENT_ID and the label set this event apart from
        // the picture tap's.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.FREE_BUTTON_ADD_IMAGE_EVENT_ID), "点击Button拍照获取图片");
    }
}
