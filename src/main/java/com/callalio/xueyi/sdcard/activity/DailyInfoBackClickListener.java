/*
 * Back button for DailyInfoAty: finishes the screen, starts DailyAty from the stored context and
 * uploads a control event with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DailyInfoBackClickListener implements View.OnClickListener
{
	final DailyInfoAty dailyInfoAty;

	DailyInfoBackClickListener(DailyInfoAty paramDailyInfoAty)
	{
		dailyInfoAty = paramDailyInfoAty;
	}

	public void onClick(View paramView)
	{
		// finish only schedules the close, so calling startActivity on the same activity
		// afterwards still works.
		dailyInfoAty.finish();
		dailyInfoAty.startActivity(new Intent(dailyInfoAty.context, DailyAty.class));
		SyncManager.uploadControlEvent(dailyInfoAty, SettingsStore.getUserId(dailyInfoAty), SettingsStore.getUsername(dailyInfoAty), getClass().getName(), dailyInfoAty.getString(R.string.BTN_BASE_TITLE_LEFT), "基类左侧边栏返回按钮");
	}
}
