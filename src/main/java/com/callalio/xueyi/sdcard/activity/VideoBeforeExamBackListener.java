/*
 * Back button handler for the pre-exam video screen; a click finishes VideoBeforeExamAty and
 * nothing else.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class VideoBeforeExamBackListener implements View.OnClickListener {

    final VideoBeforeExamAty activity;

    VideoBeforeExamBackListener(VideoBeforeExamAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
