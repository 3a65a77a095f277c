/*
 * Retry button for DailyInfoAty: restarts loading of the current dailyId through loadDaily and
 * uploads a control event with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DailyInfoReloadClickListener implements View.OnClickListener
{
	final DailyInfoAty dailyInfoAty;

	DailyInfoReloadClickListener(DailyInfoAty paramDailyInfoAty)
	{
		dailyInfoAty = paramDailyInfoAty;
	}

	public void onClick(View paramView)
	{
		dailyInfoAty.loadDaily(dailyInfoAty.dailyId);
		SyncManager.uploadControlEvent(dailyInfoAty, SettingsStore.getUserId(dailyInfoAty), SettingsStore.getUsername(dailyInfoAty), getClass().getName(), dailyInfoAty.getString(R.string.DAILY_INFO_BTN_EVENT_ID), "加载失败，重新加载");
	}
}
