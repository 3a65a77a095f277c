/*
 * Click handler that opens TopicAnswerFreePresentAty from the detail screen with an explicit
 * Intent that carries no extras and expects no result.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

class FreeInfoPresentClickListener implements View.OnClickListener {
    final TopicAnswerFreeInfoFragmentAty activity;

    FreeInfoPresentClickListener(TopicAnswerFreeInfoFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TopicAnswerFreePresentAty.class);
        activity.startActivity(intent);
    }
}
