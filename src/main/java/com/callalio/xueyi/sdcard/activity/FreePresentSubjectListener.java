/*
 * Handles taps on the subject selector of TopicAnswerFreePresentAty by calling the activity's
 * chooseSubject and uploading a subject-choice control event with the stored user id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentSubjectListener implements View.OnClickListener {
    /**
     * This activity holds the flag and method the tap drives, and it is the Context for
     * SettingsStore and SyncManager.
     */
    final TopicAnswerFreePresentAty activity;

    FreePresentSubjectListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void onClick(View v) {
        // A tap always clears pendingSubjectSubmit before chooseSubject runs. The choice is then
        // reported.
        this.activity.pendingSubjectSubmit = false;
        this.activity.chooseSubject();
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.FREE_CHOICE_SUBJECT_EVENT_ID), "选择学科");
    }
}
