/*
 * One listener is made per image item and bound to that item's position; a tap deletes through the
 * activity and then sends a control event with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentDeleteImageListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;
    final int position;

    FreePresentDeleteImageListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty, int i) {
        this.activity = topicAnswerFreePresentAty;
        this.position = i;
    }

    /**
     * position is fixed when the listener is built. It is logged and passed to deleteImage before
     * the delete event is reported.
     */
    @Override
    public void onClick(View v) {
        Logger.logDebug("提交删除按钮", this.position + "");
        this.activity.deleteImage(this.position);
        // The label matches the debug tag logged above, and the event id comes from string
        // resources.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.IMAGE_ITEM_DELETE_EVENT_ID), "提交删除按钮");
    }
}
