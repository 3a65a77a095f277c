/*
 * Main-thread receiver for DailyInfoLoadThread's results. Message 1 binds and shows the loaded
 * entry. Message 2 shows a toast and the load-failed view. Both clear the activity's loading flag
 * so another load can start.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DailyInfoHandler extends Handler
{
	final DailyInfoAty dailyInfoAty;

	DailyInfoHandler(DailyInfoAty paramDailyInfoAty)
	{
		dailyInfoAty = paramDailyInfoAty;
	}

	  public void handleMessage(Message paramMessage)
	  {
	    switch (paramMessage.what)
	    {
	    case 1:
	      dailyInfoAty.bindData();
	      dailyInfoAty.showData();
	      dailyInfoAty.loading = false;
	      break;
	    case 2:
	      // The thread clears ready when it finds no network, which selects the network-error
	      // toast. Other failures get the retry toast plus a control event.
	      if (dailyInfoAty.ready)
	      {
	        dailyInfoAty.showToast("加载失败，请重试");
	        SyncManager.uploadControlEvent(dailyInfoAty, SettingsStore.getUserId(dailyInfoAty), SettingsStore.getUsername(dailyInfoAty), getClass().getName(), dailyInfoAty.getString(R.string.DAILY_INFO_BTN_EVENT_ID), "加载失败，重新加载");
	      }
	      else
	      {
	        dailyInfoAty.showToast("网络错误，请检查网络是否连接");
	      }
	      dailyInfoAty.showLoadFailed();
	      dailyInfoAty.loading = false;
	      break;
	    default:
	      break;
	    }
	  }
}
