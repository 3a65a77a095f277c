/*
 * Share button for DailyInfoAty, active only while shouldRefresh is false. A click formats the
 * share text from the entry's title and cover, passes it to shareText and sets shouldRefresh, then
 * uploads a control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DailyInfoShareClickListener implements View.OnClickListener
{
	final DailyInfoAty dailyInfoAty;

	DailyInfoShareClickListener(DailyInfoAty paramDailyInfoAty)
	{
		dailyInfoAty = paramDailyInfoAty;
	}

	public void onClick(View paramView)
	{
		if (!dailyInfoAty.shouldRefresh)
		{
			// A null title or cover shares nothing and leaves shouldRefresh false, so later clicks
			// can try again.
			if ((dailyInfoAty.daily.getTitle() != null) && (dailyInfoAty.daily.getCover() != null))
			{
				dailyInfoAty.shareText(dailyInfoAty.context.getString(R.string.str_daily_share_content, new Object[] { dailyInfoAty.daily.getTitle(), dailyInfoAty.daily.getCover() }));
				dailyInfoAty.shouldRefresh = true;
			}
			SyncManager.uploadControlEvent(dailyInfoAty, SettingsStore.getUserId(dailyInfoAty), SettingsStore.getUsername(dailyInfoAty), getClass().getName(), dailyInfoAty.getString(R.string.BTN_BASE_TITLE_RIGHT), "基类右侧边栏分享按钮");
		}
	}
}
