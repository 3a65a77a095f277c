/*
 * Opens the complaint screen for one answer in the detail fragment, passing the question id and
 * the answer's id, answer text and analysis under the keys questionID, answerId, aUserId and
 * aUserName, then uploads a click event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerComplainAty;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.online.R;

class ComplaintClickListener implements View.OnClickListener {
    final AnswerInfoFragment owner;
    /**
     * Position of the answer in owner.answerItems; it must still be a valid index when the button
     * is tapped, since get throws otherwise.
     */
    final int index;

    ComplaintClickListener(AnswerInfoFragment infoFragment, int id) {
        owner = infoFragment;
        this.index = id;
    }

    public void onClick(View view) {
        Intent intent = new Intent(AnswerInfoFragment.context,
                TopicAnswerComplainAty.class);
        intent
                .putExtra("questionID", AnswerInfoFragment.questionId);
        intent.putExtra("answerId", (owner.answerItems
                .get(this.index)).getId());
        intent.putExtra("aUserId", (owner.answerItems
                .get(this.index)).getAnswerText());
        intent.putExtra("aUserName",
                (owner.answerItems.get(this.index))
                        .getAnalysis());
        // Analytics runs only after the activity is started; an exception from get above skips
        // both.
        owner.startActivity(intent);
        SyncManager.uploadControlEvent(AnswerInfoFragment.context,
                SettingsStore.getUserId(AnswerInfoFragment.context),
                SettingsStore.getUsername(AnswerInfoFragment.context),
                getClass().getName(), owner
                        .getString(R.string.BTN_ANSWER_COMPLAINT_EVENT_ID),
                "投诉按钮");
    }
}
