/*
 * Implements press-and-hold recording on TopicAnswerFreePresentAty's voice button. A press starts
 * recording through the activity, dragging out of the button cancels it, and releasing stops it.
 * Until release, the scroll view is kept from taking over the gesture. startTime, lastBlockedTime
 * and pressCount live on the activity and gate how often recording may start.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentVoiceTouchListener implements View.OnTouchListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentVoiceTouchListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Returns true to consume the whole gesture, so move and up events keep arriving here. Action
     * 0 is down, 2 is move and 1 is up.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == 0) {
                // Set on every press, so the scroll view cannot treat the hold as a scroll while
                // recording.
                this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                // Recording is refused for 5 s after lastBlockedTime; presses closer than 500 ms are ignored.
                if (System.currentTimeMillis() - this.activity.lastBlockedTime >= 5000) {
                    // With startTime at 10 000 ms, a press at 10 400 ms is dropped, while a press
                    // at 10 600 ms resets startTime and starts recording.
                    if (System.currentTimeMillis() - this.activity.startTime > 500) {
                        this.activity.startTime = System.currentTimeMillis();
                        this.activity.startRecording();
                        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.BUTTON_RECORD_VOICE_EVENT_ID), "开始录音");
                    }
                } else if (this.activity.pressCount == -1) {
                    // pressCount moves from -1 to 0, so this toast shows once and stays silent
                    // until pressCount is -1 again.
                    this.activity.pressCount++;
                    this.activity.showToast("您太顽皮了！惩罚您4秒内不许录音！", 0);
                }
            }
            if (event.getAction() == 2) {
                this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                // Dragging outside the button cancels the recording.
                if (!this.activity.isTouchInside(v, event)) {
                    this.activity.cancelRecording();
                }
            }
            // Releasing hands scrolling back to the scroll view and stops recording.
            if (event.getAction() == 1) {
                this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                this.activity.stopRecording();
            }
            Logger.logDebug("ontouch", " " + event.getAction());
        } catch (Exception e) {
        }
        return true;
    }
}
