/*
 * Keeps the detail screen's pager in step with its two radio buttons: the answer-analysis button
 * shows page 0 and the question-detail button shows page 1. Each switch is also reported as a
 * control event with the current user id and name from SettingsStore.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.RadioGroup;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class AnswerInfoCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TopicAnswerFreeInfoFragmentAty activity;

    AnswerInfoCheckedListener(TopicAnswerFreeInfoFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button; any other id, including -1 when the group is
        // cleared, falls to default and changes nothing.
        switch (i) {
            case R.id.topic_answer_info_frag_radioButton_answerinfo:
                activity.pager.setCurrentItem(0);
                // 单选控件触发上传
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.RADIOBUTTON_ANSWERINFO_EVENT_ID), "提问解析");
                break;
            case R.id.topic_answer_info_frag_radioButton_quesinfo:
                activity.pager.setCurrentItem(1);
                // 单选控件触发上传
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.RADIOBUTTON_QUESINFO_EVENT_ID), "试题详情");
                break;
            default:
                break;
        }
    }
}
