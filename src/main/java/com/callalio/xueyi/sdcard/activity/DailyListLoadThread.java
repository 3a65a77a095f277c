/*
 * Background loader for the next page of DailyAty's list. It requests page curPage + 1 from the
 * activity's url, has parseDailyList read the stream, and posts DailyListHandler message 1 on
 * success or 2 on any failure.
 */
package com.callalio.xueyi.sdcard.activity;

import java.io.InputStream;
import java.util.HashMap;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class DailyListLoadThread extends Thread
{
	final DailyAty dailyAty;

	DailyListLoadThread(DailyAty paramDailyAty)
	{
		dailyAty = paramDailyAty;
	}

	public void run()
	{
		if (!NetworkUtils.isNetworkConnected(dailyAty))
		{
			dailyAty.handler.obtainMessage(2).sendToTarget();
			// Without network, both flags are cleared so scrolling starts no new loads until the
			// retry button sets them again.
			dailyAty.hasMore = false;
			dailyAty.autoLoad = false;
		}
		else
		{
			HashMap localHashMap = new HashMap();
			localHashMap.put("pageIndex", "" + (1 + dailyAty.curPage));
			InputStream localInputStream = new ApiClient(dailyAty.context).fetchStream(dailyAty.url, localHashMap);
			if (localInputStream == null)
				dailyAty.handler.obtainMessage(2).sendToTarget();
			else if (!dailyAty.parseDailyList(localInputStream))
				dailyAty.handler.obtainMessage(2).sendToTarget();
			else
				dailyAty.handler.obtainMessage(1).sendToTarget();
		}
	}
}
