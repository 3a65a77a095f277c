/*
 * Opens the detail screen for a tapped row in DailyAty's list. The item at that position must be
 * non-null with an infoId of 0 or more. Its count is incremented, and DailyInfoAty is started with
 * the id under the extra key dailyid.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ResourceInfo;
import com.callalio.xueyi.sdcard.online.R;

class DailyItemClickListener implements AdapterView.OnItemClickListener
{
	final DailyAty dailyAty;

    DailyItemClickListener(DailyAty paramDailyAty)
    {
        dailyAty = paramDailyAty;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        if ((dailyAty.dailyItems.get(paramInt) != null) && (dailyAty.dailyItems.get(paramInt).getInfoId() >= 0))
        {
            Intent localIntent = new Intent(dailyAty.context, DailyInfoAty.class);
            localIntent.putExtra("dailyid", dailyAty.dailyItems.get(paramInt).getInfoId());
            dailyAty.dailyItems.get(paramInt).incrementCount();
            dailyAty.startActivity(localIntent);
        }
        // Uploaded for every tap, including taps that open nothing.
        SyncManager.uploadControlEvent(dailyAty, SettingsStore.getUserId(dailyAty), SettingsStore.getUsername(dailyAty), getClass().getName(), dailyAty.getString(R.string.LIST_ITEM_ONCLICK_EVENT_ID), "listView的子项被点击");
    }
}
