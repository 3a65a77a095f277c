/*
 * Handles the submit button on the add-advice screen. It hides the soft keyboard, starts the
 * submission through the activity and then logs the click with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceAddSubmitListener implements View.OnClickListener {
    final MyAdviceAddAty activity;

    AdviceAddSubmitListener(MyAdviceAddAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token identifies the window whose keyboard is closed.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.submit();
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ADD_QUESTION_POST_EVENT_ID), "提交按钮");
    }

}
