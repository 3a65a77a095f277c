/*
 * Item click listener for the paper list. When offline it only opens the system network settings;
 * when online it only uploads an analytics control event with the user's id and name, this class
 * name and the list-item event id string.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
    final PaperListFragment2 fragment;

    PaperItemClickListener(PaperListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(fragment.activity)) {
            NetworkUtils.openNetworkSettings(fragment.activity);
        } else {
            // The clicked position and id are not used, so every row reports the same event.
            SyncManager.uploadControlEvent(fragment.activity, SettingsStore.getUserId(fragment.activity), SettingsStore.getUsername(fragment.activity), getClass().getName(), fragment.getString(R.string.LIST_RESULT_ITEM_EVENT_ID), "ListView点击item监听");
        }
    }
}
