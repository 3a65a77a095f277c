/*
 * Submit button handler for TopicAnswerFreePresentAty. The activity's submitQuestion does the
 * submission itself, and this listener only adds the analytics event tagged with the
 * answer-free-present event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentSubmitListener implements View.OnClickListener {
    /**
     * Held so the click can reach submitQuestion and act as the Context for the event upload.
     */
    final TopicAnswerFreePresentAty activity;

    FreePresentSubmitListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Starts the submission, then reports the tap; the event is logged whatever submitQuestion
     * does.
     */
    @Override
    public void onClick(View v) {
        this.activity.submitQuestion();
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.ANSWER_FREE_PRESENT_EVENT_ID), "提交问题");
    }
}
