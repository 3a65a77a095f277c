/*
 * Click handler that closes the free question list screen with finish, setting no activity result.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class FreeListFinishClickListener implements View.OnClickListener {
    final TopicAnswerFreeListFragAty activity;

    FreeListFinishClickListener(TopicAnswerFreeListFragAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
