/*
 * Routes each tap on the back view to TopicAnswerFreePresentAty, using only its uiEnabled flag,
 * cancelRecording and finish; unlike the screen's other listeners, it sends no control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class FreePresentBackListener implements View.OnClickListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentBackListener(TopicAnswerFreePresentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Back is ignored while uiEnabled is false. Otherwise the recording is cancelled before
        // the screen finishes.
        if (!activity.uiEnabled){
            return;
        }else {
            activity.cancelRecording();

            activity.finish();
        }
    }
}
