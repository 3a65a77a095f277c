/*
 * Handles taps on rows of the exam list. With a network connection it reports a control event for
 * the tap to SyncManager; otherwise it shows the no-network tip.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class ExamItemClickListener implements AdapterView.OnItemClickListener {

    final ExamListFragment fragment;

    ExamItemClickListener(ExamListFragment examlistfragment) {
        fragment = examlistfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            // The event carries the stored user id and name, this class's name as the source and
            // the item event id from resources.
            SyncManager.uploadControlEvent(fragment.activity, SettingsStore.getUserId(fragment.activity),
                    SettingsStore.getUserName(fragment.activity),
                    getClass().getName(), fragment.getString(R.string.LIST_EXAM_ITEM_RESULT_EVENT_ID), "listView点击item的监听");
        } else {
            // Without a connection nothing is reported, and only the shared tip from NetworkUtils
            // is shown.
            NetworkUtils.showNoNetworkTip(fragment.activity);
            return;
        }
    }
}
