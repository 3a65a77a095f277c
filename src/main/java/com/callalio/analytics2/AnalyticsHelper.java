/*
 * Forwards page lifecycle and custom events to MobclickAgent. Resume and pause also drive
 * SyncManager's page records: trackResume resets the session stamp, and trackPause uploads a
 * record that spans from that stamp to now. Resume should therefore come before pause.
 */
package com.callalio.analytics2;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.util2.UserSettings;

/**
 * 统一统计帮助类
 */
public class AnalyticsHelper
{
	/**
	 * Private and never changed, so every call goes through.
	 */
	private static boolean enabled = true;
	
	/**页面打开时调用*/
	public static void trackResume(Context context)
	{
		if(enabled)
		{
			MobclickAgent.onResume(context);
			
			/**刷新时间页戳 */
			SyncManager.resetSessionStamp();
		}
	}
	
	/**页面关闭时调用*/
	public static void trackPause(Context context)
	{
		if(enabled)
		{
			MobclickAgent.onPause(context);
			
			/**上传页面参数*/
			SyncManager.uploadPageRecord(context, UserSettings.getUserId(context), UserSettings.getUsername(context), context.getClass().getName());
		}
	}
	
	/**统计自定义事件*/
	public static void trackEvent(Context context,String event_id)
	{
		if(enabled)
		{
			MobclickAgent.onEvent(context, event_id);
		}
	}
	

}
