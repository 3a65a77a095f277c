/*
 * Close handler that raises AnswerInfoFragment.refreshPending and then finishes the ask activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.xueyi.sdcard.topicanswer.AnswerInfoFragment;

class TopicAnswerCloseListener implements View.OnClickListener{

    final TopicAnswerAskActivity activity;

    TopicAnswerCloseListener(TopicAnswerAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is static, so it stays set after this activity finishes.
        AnswerInfoFragment.refreshPending = true;
        activity.finish();
    }
}
