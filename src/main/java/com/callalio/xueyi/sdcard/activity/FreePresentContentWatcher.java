/*
 * Keeps a hint image on the free-question screen in step with the content field; only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

class FreePresentContentWatcher implements TextWatcher {
    final TopicAnswerFreePresentAty activity;

    FreePresentContentWatcher(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shows the hint image (0 = VISIBLE) only while the content is empty. Any text hides it (8 =
     * GONE).
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The check reads contentEdit rather than s, and treats a null text like an empty one.
        if (this.activity.contentEdit.getText() == null || this.activity.contentEdit.getText().length() == 0) {
            // The image is looked up by id on every change rather than kept in a field.
            this.activity.findViewById(R.id.topic_answer_free_edit_imv).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.topic_answer_free_edit_imv).setVisibility(View.GONE);
        }
    }
}
