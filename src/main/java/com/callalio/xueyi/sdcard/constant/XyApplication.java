/*
 * Sets up process-wide state when the app starts: the request queue, image loader, exam module on
 * a worker thread, connectivity receiver and push service. If the network is up, it then sends a
 * sign request for the stored user id. SignResponseListener re-sends that request once when the
 * answer lacks success_response, and otherwise calls setJPushAlias, whose AliasCallback retries
 * once on failure. The static activityStack records opened activities for getTopActivity,
 * getMainActivity and exitApp, and the static helpers rely on onCreate having set appContext and
 * requestQueue first.
 */
package com.callalio.xueyi.sdcard.constant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.a.a.a.n;
import com.a.a.a.r;
import com.a.a.u;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.kg.toollibrary.log.SdkInitializer;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.broadcast.ConnectionChangeReceiver;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.service.PostFailRecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XyApplication extends Application {

	public static String[] gradeCodes = { "10", "11", "12", "13", "14", "15",
			"16", "17", "18" };

	private static Context appContext;
	private static XyApplication instance;

	/** 请求队列. */
	public static u requestQueue;

	/** 用于管理当前打开的Activity. */
	public static List<Activity> activityStack = new LinkedList<Activity>(); // 管理Activity界面

	private ConnectionChangeReceiver connectionReceiver;
	public List<TopicAnswerInfo> items = new ArrayList<TopicAnswerInfo>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because requestSignedMessage is guarded on getAppContext, and the alias
		// callbacks also read it.
		appContext = this.getApplicationContext();
		// Created before the sign request at the end of onCreate, which adds to this queue.
		requestQueue = r.a(this);
		instance = this;
		initImageLoader(getApplicationContext());
		// onCreate does not wait for this thread, so exam setup may still be running when the
		// first activities start.
		new Thread(new InitTask(this)).start();
		SdkInitializer.getInstance().init(getApplicationContext());

		// 注册网络状态监听
		connectionReceiver = new ConnectionChangeReceiver();
		final IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, networkFilter);

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// The user id "0" is used when none was stored.
		String userid = getSharedPreferences(
				"SETTINGInfos",
				Context.MODE_PRIVATE).getString("UserID", "0");
		// With no network, no sign request is sent from here.
		if (NetworkUtils.isNetworkAvailable(instance))
			requestSignedMessage(userid);
	}

	public static Context getAppContext() {
		return appContext;
	}

	// 推送别名
	public static void setJPushAlias(String alias) {
		// Each call creates a callback holding the alias, so a failed set can be retried with the
		// same value.
		JPushInterface.setAlias(getAppContext(), alias, new AliasCallback(alias));

	}

	// 获取签名信息
	public static void requestSignedMessage(String uid) {
		// Without a context, nothing is sent; requestQueue is set in the same onCreate.
		if (getAppContext() != null) {
			Map<String, String> params = new HashMap<String, String>();
			// A null or empty uid is sent as "0", but the listener still receives the original
			// uid, so a null uid later reaches setJPushAlias as null.
			params.put("userid", uid != null && uid.length() != 0 ? uid : "0");
			params.put("platform", "1");
			String url = new ApiClient(getAppContext()).buildJsonUrl("http://sign-server.example/Product/MessageSign.aspx", params);
			// SignResponseListener handles the answer; errors go to SignErrorListener, which
			// ignores them.
			n request = new n(0, url,
					new SignResponseListener(uid), new SignErrorListener());
			requestQueue.a(request);
		}
	}

	public static synchronized XyApplication getInstance() {
		return instance;
	}

	/**
	 * 获取top的Activity
	 */
	public static Activity getTopActivity() {
		Activity act = null;
		if (activityStack.size() > 0) {
			// The most recently added activity counts as top; an empty list gives null.
			act = activityStack.get(activityStack.size() - 1);
		}
		return act;
	}

	/**
	 * 获取第一个MainActivity
	 */
	public static Activity getMainActivity() {
		Activity act = null;
		// Returns the first MainActivity in insertion order, or null when none is present.
		if (activityStack.size() > 0) {
			for (Activity item : activityStack) {
				if (item instanceof MainActivity) {
					act = item;
					break;
				}
			}
		}
		return act;
	}

	/**
	 * This class never removes single entries; only exitApp clears the list.
	 */
	public void addActivity(Activity act) {
		activityStack.add(act);
	}

	/**
	 * 关闭App
	 */
	public void exitApp() {
			// Tells the binder to stop running and stops the failed-record service, but only when
			// the exam module reports it bound.
			if(ExamModule.serviceBound){
				ExamModule.postFailBinder.running =false;
				stopService(new Intent(this, PostFailRecordService.class));
			}
			// System.exit in the finally block ends the process even if finishing an activity
			// throws.
			try {
				for (Activity activity : activityStack) {
					if (activity != null) {
						Logger.logWarn("atyname", "正在关闭 ：-----" + activity.getClass().getName() + "-----");
						activity.finish();
					}
				}
				activityStack.clear();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 正常退出
				System.exit(0);
			}

			// 注销网络状态监听
			if (connectionReceiver != null)
				this.unregisterReceiver(connectionReceiver);
	}

	@Override
	public void onTerminate() {
		// Unregisters the connectivity receiver registered in onCreate.
		super.onTerminate();
		// 注销网络状态监听
		if (connectionReceiver != null)
			unregisterReceiver(connectionReceiver);
	}

	public static void initImageLoader(Context context) {
		// The returned directory is not used in the configuration below.
		StorageUtils.getOwnCacheDirectory(context, "XueYiSD/Cache");
		// Caps decoded images at 480x800, uses 3 loading threads at NORM_PRIORITY - 2 (5 - 2 = 3),
		// a weak-reference memory cache, and a disk cache of at most 50 MB (52,428,800 bytes) and
		// 100 files named by MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheFileCount(100).writeDebugLogs().build();
		// This must run before any ImageLoader use, which is why onCreate calls it early.
		ImageLoader.getInstance().init(config);
	}

}
