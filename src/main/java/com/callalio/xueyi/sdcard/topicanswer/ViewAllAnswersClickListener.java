/*
 * Opens the full conversation for one answer when the detail fragment has interaction lists. It
 * starts TopicAnswerAskActivity with that answer's interactions, ids, text, analysis, money and
 * points, plus the question's best-answer flag, asker name and user id. Any exception is posted to
 * resultHandler as type 4 with its text, and a click event is uploaded in every case, even when
 * nothing opens.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerAskActivity;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.online.R;

import java.io.Serializable;

class ViewAllAnswersClickListener implements View.OnClickListener {
    final AnswerInfoFragment owner;
    /**
     * One position used for both allInteracts and answerItems, so the two lists must stay in the
     * same order and length.
     */
    final int index;

    ViewAllAnswersClickListener(AnswerInfoFragment infoFragment, int id) {
        owner = infoFragment;
        this.index = id;
    }

    public void onClick(View view) {
        try {
            // An empty allInteracts makes the tap open nothing, with no error message.
            if (!owner.allInteracts.isEmpty()) {
                Intent intent = new Intent((TopicAnswerFreeInfoFragmentAty) owner.getActivity(),
                        TopicAnswerAskActivity.class);
                intent.putExtra("allInteract",
                        (Serializable) owner.allInteracts.get(this.index));
                intent.putExtra("questionID", AnswerInfoFragment.questionId);
                intent.putExtra("answerId", (owner.answerItems
                        .get(this.index)).getId());
                intent.putExtra("aUserId", (owner.answerItems
                        .get(this.index)).getAnswerText());
                intent.putExtra("aUserName",
                        (owner.answerItems.get(this.index))
                                .getAnalysis());
                intent.putExtra("money", (owner.answerItems
                        .get(this.index)).getMoney());
                intent.putExtra("point", (owner.answerItems
                        .get(this.index)).getPoint());
                intent.putExtra("isSet", owner.bestSet);
                intent.putExtra("quesUserName", owner.questionUserName);
                intent.putExtra("userID", owner.userId);
                owner.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message errorMessage = new Message();
            errorMessage.getData().putInt("type", 4);
            errorMessage.getData().putString("error", e.toString());
            owner.resultHandler.sendMessage(errorMessage);
        }
        SyncManager.uploadControlEvent(AnswerInfoFragment.context,
                SettingsStore.getUserId(AnswerInfoFragment.context),
                SettingsStore.getUsername(AnswerInfoFragment.context),
                getClass().getName(), owner
                        .getString(R.string.IMG_SEE_ALLANSWER_EVENT_ID),
                "查看所有回答");

    }
}
