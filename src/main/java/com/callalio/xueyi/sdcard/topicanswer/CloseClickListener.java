/*
 * Opens the follow-up question screen for one answer in the fragment's list, passing the question
 * id, the answer's id and the answer's user fields. It then records the tap as an analytics event.
 * index is fixed when the listener is built, so the list must still hold that answer at that place
 * when the tap comes.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerAskToAnswerAgainAty;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.online.R;

class CloseClickListener implements View.OnClickListener {
    final AnswerInfoFragment owner;
    final int index;

    CloseClickListener(AnswerInfoFragment infoFragment, int id) {
        owner = infoFragment;
        this.index = id;
    }

    /**
     * Opens the follow-up question screen for answer index. whereFrom names this screen to the
     * receiver. answerItems must hold index; nothing here is caught.
     */
    public void onClick(View view) {
        Intent intent = new Intent(AnswerInfoFragment.context,
                TopicAnswerAskToAnswerAgainAty.class);
        intent
                .putExtra("questionID", AnswerInfoFragment.questionId);
        intent.putExtra("answerId", (owner.answerItems
                .get(this.index)).getId());
        // As on the other answer screens, aUserId comes from getAnswerText and aUserName from
        // getAnalysis.
        intent.putExtra("aUserId", (owner.answerItems
                .get(this.index)).getAnswerText());
        intent.putExtra("aUserName",
                (owner.answerItems.get(this.index))
                        .getAnalysis());
        intent.putExtra("whereFrom",
                "TopicAnswerFreeInfoAnswerFragmentWeb");
        owner.startActivity(intent);
        // Sent only after the screen has been started. It carries the stored user id and name,
        // this class's name, the event id from resources and a fixed label.
        SyncManager.uploadControlEvent(AnswerInfoFragment.context,
                SettingsStore.getUserId(AnswerInfoFragment.context),
                SettingsStore.getUsername(AnswerInfoFragment.context),
                getClass().getName(), owner
                        .getString(R.string.BTN_QUESTION_CLOSELY_EVENT_ID),
                "追问按钮");
    }
}
