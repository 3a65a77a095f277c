/*
 * Switches the video introduction screen between its teacher and course tabs, choosing by the
 * clicked view's id. Each branch flips the two buttons' selected states, shows the matching entry
 * of the activity's parts array and logs an analytics control event for that tab.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class VideoIntroduceTabListener implements View.OnClickListener {

    final VideoIntroduceAty activity;

    VideoIntroduceTabListener(VideoIntroduceAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_teacher_introduce:
                activity.courseButton.setSelected(false);
                activity.teacherButton.setSelected(true);
                // Teacher text is parts[0] shown as it is; the course branch shows parts[1] with a
                // label in front, so parts needs at least two entries.
                activity.setInfoText(activity.parts[0]);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.TEACHER_INTRODUCE_EVENT_ID), "讲师介绍");
                break;
            case R.id.btn_couser_introduce:
                activity.setInfoText("课程介绍：" + activity.parts[1]);
                activity.courseButton.setSelected(true);
                activity.teacherButton.setSelected(false);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.COUSER_INTRODUCE_EVENT_ID), "课程介绍");
                break;
        }
    }
}
