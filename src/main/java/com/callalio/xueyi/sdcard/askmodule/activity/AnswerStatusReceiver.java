/*
 * Reacts to a broadcast about an answer's status. A non-empty "isanswer" extra equal to "true"
 * sets the activity's resultFlag to 1, while a missing or empty extra refreshes the answer list
 * instead.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AnswerStatusReceiver extends BroadcastReceiver {
    final QuestionDetailActivity activity;

    AnswerStatusReceiver(QuestionDetailActivity paramQuestionDetailActivity) {
        this.activity = paramQuestionDetailActivity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // Any other non-empty value, such as "false", falls into this branch and changes nothing.
        if (paramIntent.getStringExtra("isanswer") != null && !paramIntent.getStringExtra("isanswer").equals("")) {
            if (paramIntent.getStringExtra("isanswer").equals("true"))
                this.activity.resultFlag = 1;
        }
        else {
            this.activity.answerAdapter.notifyDataSetChanged();
            this.activity.answerList.invalidate();
        }
    }
}
