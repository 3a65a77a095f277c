/*
 * Submit-button handler for the complaint form. It returns when validateInput reports false and
 * shows a network-error toast when offline; otherwise it locks the input, calls toggleSubmit and
 * logs a control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class ComplainSubmitClickListener implements View.OnClickListener {
    final TopicAnswerComplainAty activity;

    ComplainSubmitClickListener(TopicAnswerComplainAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.validateInput()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(
                    activity,
                    "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Input is locked before toggleSubmit runs, and the control event below is logged only
        // after both checks pass, so rejected taps are not reported.
        activity.lockInput();

        activity.toggleSubmit();
        // 控件事件触发上传
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.ANSWER_COMPLAIN_EVENT_ID), "投诉");
    }
}
