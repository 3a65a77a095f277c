/*
 * Back-button handler for ImageAty; its only effect is calling finish on that activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

/**
 * Back button of the image screen. It closes the screen without logging any event.
 */
class ImageFinishListener implements View.OnClickListener {

    private final ImageAty activity;

    ImageFinishListener(ImageAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
