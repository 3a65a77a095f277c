/*
 * Handles the back button on the add-advice screen: it returns result code 1 with an "isAdd" extra
 * carrying the screen's adviceAdded value, closes the screen and logs the click to analytics.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceAddBackListener implements View.OnClickListener {
    final MyAdviceAddAty activity;

    AdviceAddBackListener(MyAdviceAddAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("isAdd", activity.adviceAdded);
        // The post handler finishes with the same result code, so the caller can only tell the two
        // exits apart by the "isAdd" extra.
        activity.setResult(1, intent);
        activity.finish();
        // Logging after finish() still works because finish only schedules teardown.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity), getClass().getName(),
                activity.getString(R.string.BTN_BASE_TITLE_LEFT), "标题栏左边按钮");
    }

}
