/*
 * Hands every non-null broadcast intent to the activity, which appends the supplement the intent
 * carries; this receiver reads no extras itself.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentReceiver extends BroadcastReceiver {
    final QuestionDetailActivity activity;

    IntentReceiver(QuestionDetailActivity paramQuestionDetailActivity) {
        this.activity = paramQuestionDetailActivity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null)
            this.activity.appendSupplementFromIntent(paramIntent);
    }
}
