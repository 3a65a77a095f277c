/*
 * Click handler that closes the question detail screen with finish and sets no activity result.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class FreeInfoFinishClickListener implements View.OnClickListener {
    final TopicAnswerFreeInfoFragmentAty activity;

    FreeInfoFinishClickListener(TopicAnswerFreeInfoFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
