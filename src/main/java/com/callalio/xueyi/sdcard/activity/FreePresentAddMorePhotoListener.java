/*
 * Opens the camera when the add-image picture is tapped and reports the tap with the user's id and
 * name, this class's name and an event id from string resources.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentAddMorePhotoListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentAddMorePhotoListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Same action as the button listener. Only the event ID tells an image tap from a button tap.
     */
    @Override
    public void onClick(View v) {
        this.activity.openCamera();
        // The event id is looked up from string resources on every tap, and the label is the last
        // argument.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.FREE_IMG_ADD_IMAGE_EVENT_ID), "点击img拍照获取图片");
    }
}
