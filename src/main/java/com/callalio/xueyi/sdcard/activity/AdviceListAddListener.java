/*
 * Opens the add-advice screen when the add button is clicked and logs the click. Request code 1 is
 * used so the list screen gets the add screen's result, which carries an "isAdd" extra.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceListAddListener implements View.OnClickListener {
    final MyAdviceListAty activity;

    AdviceListAddListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, MyAdviceAddAty.class);
        // Request code 1 lets the result from the add screen be told apart from other results.
        activity.startActivityForResult(it, 1);
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.ADD_OPINION_EVENT_ID), "添加意见按钮");
    }

}
