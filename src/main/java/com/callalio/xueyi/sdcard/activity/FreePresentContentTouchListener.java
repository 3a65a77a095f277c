/*
 * Watches touches on the question content field: every event is reported as a control event, and
 * once the text is long enough the field keeps the enclosing scroll view from taking its drags.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreePresentContentTouchListener implements View.OnTouchListener {
    final TopicAnswerFreePresentAty activity;

    FreePresentContentTouchListener(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    /**
     * Reports every touch event, moves included. Returns false so the EditText still handles the
     * touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This upload runs for every event, so a single drag sends many events.
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), getClass().getName(), this.activity.getString(R.string.EDITTEXT_CONTENT_EVENT_ID), "请输入问题内容");
        // At 7 or more lines the field scrolls itself. The scroll view cannot intercept during a
        // move (2) and gets touches back on up (1).
        if (this.activity.contentEdit.getLineCount() >= 7) {
            // This check only writes a debug line and changes nothing.
            if (this.activity.getWindow().getAttributes().softInputMode == 4) {
                Logger.logDebug("提交", "有显示键盘");
            }
            // Below 7 lines none of this runs, so the scroll view intercepts touches as usual.
            if (event.getAction() == 2) {
                this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == 1) {
                this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
