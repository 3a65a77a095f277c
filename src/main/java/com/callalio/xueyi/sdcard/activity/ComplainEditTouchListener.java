/*
 * Touch handler for the complaint text box inside the activity's scrollView. While the finger
 * moves, it stops the scroll view from taking the gesture, releases it on lift, and logs a control
 * event for every touch event it receives.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ComplainEditTouchListener implements View.OnTouchListener {
    final TopicAnswerComplainAty activity;

    ComplainEditTouchListener(TopicAnswerComplainAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            activity.scrollView.requestDisallowInterceptTouchEvent(true);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollView.requestDisallowInterceptTouchEvent(false);
        }
        // 控件事件触发上传
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.ANSWER_COMPLAIN_EDIT_EVENT_ID), "投诉内容输入框");
        // Returning false leaves the event to the text box itself, so typing and cursor placement
        // still work.
        return false;
    }
}
