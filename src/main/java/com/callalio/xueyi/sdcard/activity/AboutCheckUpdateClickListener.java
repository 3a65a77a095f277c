/*
 * Tracks every click on the About screen's content-update button as an analytics event. Unless
 * ClickThrottle reports a fast repeat click, it also sets the activity's static version-checking
 * flag, starts checkContentUpdate and uploads a control event with the user's id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;

class AboutCheckUpdateClickListener implements View.OnClickListener
{
	final AboutAty aboutAty;

	AboutCheckUpdateClickListener(AboutAty paramAboutAty)
	{
		aboutAty = paramAboutAty;
	}

	public void onClick(View paramView)
	{
		AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0022_contentUpdate");
		if (!ClickThrottle.isFastClick())
		{
			// The flag is set before checkContentUpdate is called, so it is already true while
			// that call runs.
			AboutAty.isVersionChecking = true;
			aboutAty.checkContentUpdate();
			SyncManager.uploadControlEvent(aboutAty, SettingsStore.getUserId(aboutAty), SettingsStore.getUsername(aboutAty), getClass().getName(), aboutAty.getString(R.string.CHECK_CONTENT_UP_EVENT_ID), "检查内容更新");
		}
	}
}
