/*
 * Back button handler for the video introduction screen; a click only finishes VideoIntroduceAty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class VideoIntroduceBackListener implements View.OnClickListener {

    final VideoIntroduceAty activity;

    VideoIntroduceBackListener(VideoIntroduceAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
