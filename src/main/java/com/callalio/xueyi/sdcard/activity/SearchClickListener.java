/*
 * Starts a keyword school search from the input box and records the tap as an analytics control
 * event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

// 搜索按钮点击监听
class SearchClickListener implements View.OnClickListener {
    final SelectSchoolAty activity;

    SearchClickListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = activity.searchInput.getText().toString().trim();
        // Input is trimmed first, so a keyword of only spaces counts as empty. It gets a toast,
        // and neither a request nor an event is sent.
        if (keyword.length() == 0) {
            ToastUtils.showToast(activity, "请输入搜索关键字", Toast.LENGTH_SHORT);
            return;
        }
        activity.requestSchools(0, 0, 0, keyword, 1);
        // The event is sent only after the search request has been issued.
        SyncManager.uploadControlEvent(activity,
                SettingsStore.getUserId(activity),
                SettingsStore.getUsername(activity),
                this.getClass().getName(),
                activity.getString(R.string.BTN_SEARCH_SSATY_EVENT_ID),
                "搜索按钮搜索关键字");
    }
}
