/*
 * Background loader for one daily entry: it checks connectivity, posts the stored dailyId as a
 * string parameter to the activity's url, lets parseDaily read the stream, and sends
 * DailyInfoHandler message 1 on success or 2 on any failure.
 */
package com.callalio.xueyi.sdcard.activity;

import java.io.InputStream;
import java.util.HashMap;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class DailyInfoLoadThread extends Thread
{
	final int dailyId;
	final DailyInfoAty dailyInfoAty;

	DailyInfoLoadThread(DailyInfoAty paramDailyInfoAty, int paramInt)
	{
		dailyInfoAty = paramDailyInfoAty;
		dailyId = paramInt;
	}

	public void run()
	{
		if (!NetworkUtils.isNetworkConnected(dailyInfoAty))
		{
			dailyInfoAty.handler.obtainMessage(2).sendToTarget();
			// Clearing ready marks the no-network case for the handler's choice of toast.
			dailyInfoAty.ready = false;
		}
		else
		{
			HashMap localHashMap = new HashMap();
			localHashMap.put("dailyId", "" + dailyId);
			InputStream localInputStream = new ApiClient(dailyInfoAty.context).fetchStream(dailyInfoAty.url, localHashMap);
			if (localInputStream == null)
				dailyInfoAty.handler.obtainMessage(2).sendToTarget();
			else if (!dailyInfoAty.parseDaily(localInputStream))
				dailyInfoAty.handler.obtainMessage(2).sendToTarget();
			else
				dailyInfoAty.handler.obtainMessage(1).sendToTarget();
		}
	}
}
