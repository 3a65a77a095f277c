/*
 * Click handler that closes the complaint activity with finish, setting no result, unlike the
 * guide screen's cancel listener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ComplainFinishClickListener implements View.OnClickListener {
    final TopicAnswerComplainAty activity;

    ComplainFinishClickListener(TopicAnswerComplainAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
