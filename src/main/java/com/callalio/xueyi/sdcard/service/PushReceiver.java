/*
 * Reacts to JPush broadcasts by action. Registration ids and custom messages are only logged. A
 * received notification with q_id and n_id in its extra JSON is rebroadcast under the
 * TopicAnswerFreeFragment action, and its id replaces the one kept before, which is cleared. An
 * opened notification starts QuestionsAty, preceded by MainActivity when no task of the app is
 * found.
 */
package com.callalio.xueyi.sdcard.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.ActiveGuideAty;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionsAty;
import com.callalio.xueyi.sdcard.tools.JsonStringExtractor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PushReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
		{
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.logDebug("MyReceiver", "接收Registration Id : " + regId);

		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			Logger.logDebug("MyReceiver", "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
		{
			Logger.logDebug("MyReceiver", "接收到推送下来的通知");

			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			Logger.logDebug("MyReceiver", "接收到推送下来的通知的ID: " + notifactionId);

			// hasExtraJson only proves the extra is a non-empty object; a missing or non-int q_id
			// or n_id throws and skips the broadcast.
			if (hasExtraJson(bundle))
			{
				String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JSONObject extra = null;
				try
				{
					extra = new JSONObject(s);
				}
				catch (Exception e)
				{
					e.toString();
				}

				if (extra != null)
				{
					try
					{
						int quesID = extra.getInt("q_id");
						int n_id = extra.getInt("n_id");
						Intent freeIntent = new Intent();
						freeIntent.putExtra("quesID", quesID);
						freeIntent.putExtra("n_id", n_id);
						freeIntent.putExtra("index", 7);
						freeIntent.setAction("android.intent.action.TopicAnswerFreeFragment");
						context.sendBroadcast(freeIntent);
					}
					catch (JSONException e)
					{
						e.toString();
					}
				}
			}

			// Only notifications with non-empty extra JSON are tracked; -1 is the default when
			// pushVariables holds no id yet.
			if (hasExtraJson(bundle))
			{
				SharedPreferences.Editor editor;

				// 只保留最新一条通知
				SharedPreferences pushPre = context.getSharedPreferences("pushVariables", Context.MODE_PRIVATE);
				int oldID = pushPre.getInt("notification_id", -1);
				if (oldID >= 0)
				{
					JPushInterface.clearNotificationById(context, oldID);
				}

				editor = pushPre.edit();
				// Storing the new id after clearing the old one keeps one shown: id 12 clears
				// stored 11 and is the next to be cleared.
				editor.putInt("notification_id", notifactionId);
				editor.commit();
			}
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			// The resolver also writes an activity marker into bundle and may reset quserid, so
			// the extras copied onto the started intents carry that marker.
			Class<?> cls = resolveTargetActivity(bundle, context);

			boolean isAppRunning = isAppInForeground(context);
			if (isAppRunning)
			{
				if (cls != null)
				{
					Intent i = new Intent(context, cls);
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String s = bundle.getString(JPushInterface.ACTION_NOTIFICATION_OPENED);

					Intent i2 = new Intent(context, QuestionsAty.class);

					// Pulls q_id and q_quesId from the extra JSON; the id and quesid extras carry
					// them to QuestionsAty.
					String[] ids = JsonStringExtractor
							.getJsonStrings(new String[] { "q_id", "q_quesId", "" }, bundle.getString(JPushInterface.EXTRA_EXTRA));
					i2.putExtra("id", ids[0]);
					i2.putExtra("quesid", ids[1]);
					i2.putExtras(bundle);
					i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String s1 = bundle.getString(JPushInterface.ACTION_NOTIFICATION_OPENED);

					context.startActivity(i2);

				}
			}
			else
			{
				// With no app task found, MainActivity is launched as the launcher entry with the
				// push extras, then QuestionsAty is started without them.
				Intent i = new Intent(context, MainActivity.class);
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				Intent i2 = new Intent(context, QuestionsAty.class);
				i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				context.startActivity(i);
				context.startActivity(i2);

			}

		}
		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
		{

		}
	}

	/**
	 * Scans up to 100 running tasks and returns true on the first whose top and base activities
	 * both belong to this package, so any such task counts, not just the front one.
	 */
	private static boolean isAppInForeground(Context context)
	{

		boolean rel = false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks)
		{
			if (task.topActivity.getPackageName().equals(context.getApplicationInfo().packageName)
					&& task.baseActivity.getPackageName().equals(context.getApplicationInfo().packageName))
			{
				rel = true;
				break;
			}

		}

		return rel;

	}

	/**
	 * True only when EXTRA_EXTRA parses to a JSON object with at least one key; a missing key,
	 * unparsable text or an empty object gives false.
	 */
	private boolean hasExtraJson(Bundle bundle)
	{
		if (bundle.containsKey(JPushInterface.EXTRA_EXTRA))
		{
			String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject extra = null;
			try
			{
				extra = new JSONObject(s);
			}
			catch (Exception e)
			{
				return false;
			}
			if (extra != null && extra.length() > 0)
			{
				return true;
			}
		}

		return false;

	}

	/**
	 * 解析推送的内容，对应不同的界面
	 **/
	private Class<?> resolveTargetActivity(Bundle bundle, Context context)
	{

		// MainActivity stays the result when the extra is absent, unparsable or lacks an int
		// q_quesId; otherwise a logged-in user with a UserID other than 0 gets
		// TopicAnswerFreeListFragAty with marker 1, and anyone else ActiveGuideAty with marker 3.
		Class<?> cls = MainActivity.class;
		if (bundle.containsKey(JPushInterface.EXTRA_EXTRA))
		{
			String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject extra = null;
			try
			{
				extra = new JSONObject(s);
			}
			catch (Exception e)
			{
				return cls;
			}
			if (extra != null && extra.length() > 0)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(s);
					if (jsonObject.getInt("q_quesId") == 0)
					{
					}
					cls = TopicAnswerFreeListFragAty.class;

					bundle.putInt("activity", 1);

					SharedPreferences pref = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);

					String userId = null;
					boolean b = pref.getBoolean("is_login", false);
					if (b)
					{
						// userId stays null when is_login is false, which leads to the guide route
						// just like a stored UserID of 0.
						userId = pref.getString("UserID", "0");
					}

					if (userId != null && !userId.equals("0"))
					{
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("quserid", -1).commit();
					}
					else
					{

						cls = ActiveGuideAty.class;
						bundle.putInt("activity", 3);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		}
		return cls;
	}

	private void processCustomMessage(Context context, Bundle bundle)
	{

	}
}
