/*
 * Closes the guide activity on click, setting RESULT_CANCELED before finish so a caller awaiting a
 * result receives a cancellation.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.view.View;

class ActiveGuideFinishClickListener implements View.OnClickListener {
    final ActiveGuideAty activity;

    ActiveGuideFinishClickListener(ActiveGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
