/*
 * Updates the advice detail screen on the UI thread once the load thread has finished. Message 0
 * fills the title, content and answer views from the loaded advice. Message 1, a failed load, and
 * message 2, no network, show different toasts but put the same load-failed text into all three
 * views. Each of these cases clears the loaded flag that the load thread set.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("HandlerLeak")
class AdviceInfoHandler extends Handler {
    final MyAdviceInfoAty activity;

    AdviceInfoHandler(MyAdviceInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The load thread raised this flag at start, so every outcome clears it.
                activity.loaded = false;
                // A null advice leaves the views as they were while still ending the load.
                if (activity.advice != null) {
                    activity.titleView.setText(activity.advice.getSubjectName());
                    activity.contentView.setText(activity.advice.getKeyword());
                    activity.answerView.setText(activity.advice.getDescription());
                    // The answerer and answer-time lines are filled only when getImageUrl returns
                    // a non-empty value; the answerer text uses getImageUrl and the time text uses
                    // getName.
                    if (activity.advice.getImageUrl() != null && activity.advice.getImageUrl().length() != 0) {
                        activity.answererView.setText(activity.getString(R.string.str_advice_info_answer_name) + activity.advice.getImageUrl());
                        activity.answerTimeView.setText(activity.getString(R.string.str_advice_info_answer_time) + activity.advice.getName());
                    }
                }
                break;
            case 1:
                activity.loaded = false;
                activity.showToast(activity.getString(R.string.str_toast_load_faild));
                activity.titleView.setText(activity.getString(R.string.str_toast_load_faild));
                activity.contentView.setText(activity.getString(R.string.str_toast_load_faild));
                activity.answerView.setText(activity.getString(R.string.str_toast_load_faild));
                break;
            case 2:
                activity.loaded = false;
                // Only the toast differs from case 1, telling the user to check the network.
                activity.showToast(activity.getString(R.string.str_toast_check_net));
                activity.titleView.setText(activity.getString(R.string.str_toast_load_faild));
                activity.contentView.setText(activity.getString(R.string.str_toast_load_faild));
                activity.answerView.setText(activity.getString(R.string.str_toast_load_faild));
                break;
        }
    }

}
