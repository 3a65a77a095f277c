/*
 * One listener exists per image item, bound to that item's position; a tap goes to the activity's
 * uploadImage and then to a control event tagged with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentImageRetryListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;
    final int position;

    FreePresentImageRetryListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty, int i) {
        this.activity = topicAnswerFreePresentAty;
        this.position = i;
    }

    /**
     * Retries the upload of the image at position, which is fixed at construction, then reports
     * the retry tap.
     */
    @Override
    public void onClick(View v) {
        Logger.logDebug("重新提交", this.position + "");
        this.activity.uploadImage(this.position);
        // IMAGE_PRESENT_AGAIN_EVENT_ID and the label "重新提交" identify this tap, and the same text
        // serves as the debug tag above.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.IMAGE_PRESENT_AGAIN_EVENT_ID), "重新提交");
    }
}
