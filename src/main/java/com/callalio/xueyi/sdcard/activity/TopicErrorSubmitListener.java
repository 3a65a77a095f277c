/*
 * Submit button handler for the error form: hides the soft keyboard for the clicked view's window,
 * asks the activity to submit the report, then records an analytics control event with the user's
 * id and name, this class's name and the error-post event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class TopicErrorSubmitListener implements View.OnClickListener {

    final TopicErrorAddAty activity;

    TopicErrorSubmitListener(TopicErrorAddAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the clicked view; flag 0 asks for no special hide behaviour.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.submitError();
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.BTN_ERROR_POST_EVENT_ID), "提交错误");
    }
}
