/*
 * Retry button in DailyAty's list footer. Without network it shows a toast and keeps autoLoad off.
 * With network it hides the footer, re-enables loading, calls loadData and uploads a control
 * event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class DailyRetryClickListener implements View.OnClickListener
{
	final DailyAty dailyAty;
	final Context context;

	DailyRetryClickListener(DailyAty paramDailyAty, Context paramContext)
	{
		dailyAty = paramDailyAty;
		context = paramContext;
	}

	public void onClick(View paramView)
	{
		if (!NetworkUtils.isNetworkConnected(context))
		{
			dailyAty.showToast("网络错误，请检查网络是否连接");
			dailyAty.autoLoad = false;
		}
		else
		{
			// The footer is hidden only when one is attached and footerView exists.
			if ((0 < dailyAty.listView.getFooterViewsCount()) && (dailyAty.footerView != null))
				dailyAty.footerView.setVisibility(View.GONE);
			// Both flags are needed again because DailyScrollListener only loads while they are
			// true, and the load thread clears them when offline.
			dailyAty.hasMore = true;
			dailyAty.autoLoad = true;
			dailyAty.loadData();
			SyncManager.uploadControlEvent(dailyAty, SettingsStore.getUserId(dailyAty), SettingsStore.getUsername(dailyAty), getClass().getName(), dailyAty.getString(R.string.BUTTON_LIST_FOOT_EVENT_ID), "网络链接错误，重新链接按钮");
		}
	}
}
