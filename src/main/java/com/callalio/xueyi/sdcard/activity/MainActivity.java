/*
 * Hosts the main screen: a central MainFragment plus a left sliding menu holding LeftMenuFragment,
 * and drives the data jobs that run on start-up. These jobs fetch newer papers into the local
 * assets database, run a one-off repair job, open the local database, upload stored records, check
 * for a new version once a day, and step through a chain of migration tasks in onResume. State
 * shared between the jobs lives in the "SETTINGInfos" SharedPreferences (the static settings
 * field) and in one progressDialog. Worker threads dismiss that dialog through runOnUiThread or
 * handler. onCreate must run first: it assigns settings and creates progressDialog before onResume
 * or any callback reads them.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.PaperDao;
import com.callalio.xueyi.sdcard.database.RecordGoodOrNoQuesDao;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.dialog.DialogUtils;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.broadcast.ConnectionChangeReceiver;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.xueyi.sdcard.tools.DeviceInfo;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import com.callalio.xueyi.sdcard.tools.VersionUpdater;
import com.callalio.xueyi.sdcard.topicanswer.LeftMenuFragment;
import com.callalio.xueyi.sdcard.topicanswer.MainFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity implements
        View.OnClickListener {
	/**
	 * Assigned in onCreate so other classes can reach the current activity statically.
	 */
	public static MainActivity instance = null;
    /**
     * updateWrongBook, moveData and replaceQuesContent are loaded from preferences in onCreate,
     * and each pass of onResume runs at most one migration step, chosen by the first of them that
     * is false.
     */
    boolean updateWrongBook = false;
    boolean moveData = false;
    boolean replaceQuesContent = false;
    /**
     * Cleared by loadPaperData whenever the network is available, so onResume's migration chain
     * only runs while no paper download has been started.
     */
    boolean initPending = true;
    /**
     * 本地初始化标识
     */
    boolean localInitNeeded = false;
    String recordText;
    /**
     * 按键事件开关
     */
    public static boolean keyEventsEnabled = true;
    ConnectionChangeReceiver networkReceiver;
    RecordGoodOrNoQuesDao recordDao;
	ProgressDialog progressDialog;
	private SQLiteDatabase database;
	private String lastPaperId;
	public static SharedPreferences settings;
	AlertDialog alertDialog;
	protected SlidingMenu slidingMenu;
	/**
	 * Static flag that a TimerTask clears 2000 ms after it is set; see exitOnDoubleBack.
	 */
	static Boolean exitPressed = false;// 标记是否双击退出.
	private RelativeLayout titleLeftLayout;
	private TextView titleLeftText;
	private TextView titleMidText;
	private Fragment contentFragment;// 中间show的fragment
	private String[] subjectNames;
	private int[] subjectIds;
	private VersionUpdater dataLoader;
	/**
	 * Holds characters 4 to 7 of DeviceInfo.getCurrentTime(), and only equality with the current
	 * value is tested.
	 */
	private String updateTime;// 上次检查更新的日期

    /**
     * True from the start of repairVideoGrade until its UI-thread completion callback runs.
     */
    boolean repairingVideoGrade = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initFragmentsAndMenu();
        instance = this;
        setContentView(R.layout.activity_main);
		XyApplication.getInstance().addActivity(this);// 添加到activity列表
		// Must be assigned before anything below reads it; being static, it is shared by every
		// MainActivity instance.
		settings = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // With the init flag set, the flag is cleared first and a full reload follows:
            // lastPaperId is "0" and processPaperJson empties PaperTest. Otherwise only papers
            // newer than the local newest are requested.
            if (SettingsStore.isInitData(this)) {// 初始化数据标识
                SettingsStore.setInitData(this, false);
                loadPaperData(true);
            } else {
                loadPaperData(false);
            }
        }

        repairVideoGrade();

		updateWrongBook = settings.getBoolean("isUpdateWrongBook", false);
        replaceQuesContent = settings.getBoolean("REPLACE_QUES_CONTENT", false);//是否要替换本地试卷缓存内容
        moveData = settings.getBoolean("isMoveData", false);//是否要迁移本地历史数据

		Logger.logInfo("MAINATY", "isUpdateWrongBook = " + updateWrongBook);
        Logger.logInfo("MAINATY", "REPLACE_QUES_CONTENT = " + replaceQuesContent);
        Logger.logInfo("MAINATY", "isMoveDataToPostList = " + moveData);

        // Compared with the stored UpdateTime to tell whether today's version check has already
        // happened.
        String currentTime = DeviceInfo.getCurrentTime().substring(4, 8);
		/* 判断是否选择了学校 ，如果没有选择就跳转到选择学校 */
        if (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt("schoolId") <= 0) {
			startActivity(new Intent(MainActivity.this,
					SelectSchoolAty.class));
		}

		updateTime = settings.getString("UpdateTime", "");
		// First launch or a different day: build a VersionUpdater and record the day. The same day
		// only sends the VersionContentAty broadcast.
		if (updateTime.equals("") || !updateTime.equals(currentTime)) {
			// 不相等，不是同一天
			dataLoader = new VersionUpdater(MainActivity.this,
					AppInfo.getVersionName(this), true);
			saveUpdateTime(currentTime);
		} else {// 是同一天不提醒版本内容
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VersionContentAty");
			sendBroadcast(intent);
		}
        initTitleViews();
		titleMidText.setText(String.format(getResources().getString(R.string.main_local_title), "" + SettingsStore.getProvinceName(this)));
        subjectNames = getResources().getStringArray(R.array.Subject);
        subjectIds = getResources().getIntArray(R.array.arraySubjectId_GaoZhong);

		int subjectId = settings.getInt("subjec_id", -1);
		String subjectName = settings.getString("subjec_name", null);
		// Falls back to index 1 when no valid subject is stored. For example, a fresh install
		// stores subjectIds[1], subjectNames[1] and index 1.
		if (subjectId <= 0 || subjectName == null) {
			settings.edit().putInt("subjec_id", subjectIds[1]).apply();
			settings.edit().putString("subjec_name", subjectNames[1]).apply();
			settings.edit().putInt("subjec_index", 1).apply();
		}
        titleLeftText.setText(settings.getString("subjec_name", subjectNames[0]));

        loadRecords();

        initLocalDatabase();

        //删除昨天日志
        FileUtil.clearOnNewDay(this, Paths.logDir);

        onSubjectChanged();

        registerNetworkReceiver();

        // Reads the stored value, which onResume's migration chain may later set to true.
        if(settings.getBoolean("isMoveData", false)){
            ExamModule.bindPostFailService();
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION. onDestroy unregisters it through unregisterNetworkReceiver.
     */
    public void registerNetworkReceiver() {
        networkReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(networkReceiver, filter);
    }

    public void unregisterNetworkReceiver() {
        // The null check covers the case where registration never happened.
        if (networkReceiver != null) unregisterReceiver(networkReceiver);
    }

    private void onSubjectChanged() {
    }

    /**
     * The day is recorded only when online, so an offline launch leaves UpdateTime unchanged and
     * the check is tried again later. Callers must assign dataLoader first.
     */
    private void saveUpdateTime(String currentTime) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.edit().putString("UpdateTime", currentTime).apply();
            if (!dataLoader.isChecking()) dataLoader.checkVersion(false);
        }
    }


    /**
     * All three preference flags must be true to skip. Otherwise the assets database is opened on
     * a worker thread behind the progress dialog. This method never sets those flags itself.
     */
    private void initLocalDatabase() {
        Boolean local = settings.getBoolean("local_database", false);
        Boolean gaoyi = settings.getBoolean("local_database_gaoyi", false);
        Boolean gaoer = settings.getBoolean("local_database_xy_1_2", false);
        if (local && gaoyi && gaoer) {
            localInitNeeded = false;
        } else {
            showProgress("正在初始化本地数据");

            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The exception is swallowed so that the dismissal below still runs.
                        XueYiAssetsDbHelper.getInstanceWithoutCheck(MainActivity.this).openDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        }
                    });
                }
            })).start();

        }
    }

    /**
     * Reuses one ProgressDialog for every job, replacing its title and forcing indeterminate mode;
     * show() is skipped if it is already visible.
     */
    public void showProgress(String title) {
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setIndeterminate(true);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
        // If the init flag has been set again, papers are reloaded in full and the province title
        // is refreshed.
        if (SettingsStore.isInitData(this)) {
            loadPaperData(true);
            titleMidText.setText(String.format(getResources().getString(R.string.main_local_title), "" + SettingsStore.getProvinceName(this)));
        }

        Logger.logInfo("MAINATY", "在onResume中isMoveDataToPostList = " + moveData);

        JPushInterface.onResume(this);
        // Example of the chain: preferences holding isUpdateWrongBook=true,
        // REPLACE_QUES_CONTENT=true and isMoveData=false skip the first two branches and run
        // MainMoveDataTask.
        if(initPending){
            // Sets all three flags in memory and persists REPLACE_QUES_CONTENT and isMoveData, but
            // not isUpdateWrongBook.
            if (!updateWrongBook) {
                updateWrongBook = true;
                moveData = true;
                replaceQuesContent = true;

                getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit().putBoolean("REPLACE_QUES_CONTENT", true).apply();
                settings.edit().putBoolean("isMoveData", true).apply();

                // The task starts only when alertDialog is null or not showing; the flags above
                // are set either way.
                if (alertDialog != null && !alertDialog.isShowing()) {
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new MainQuesUpdateTask(MainActivity.this).run();
                        }
                    }).start();
                } else if (alertDialog == null) {
                    progressDialog.show();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new MainQuesUpdateTask(MainActivity.this).run();
                        }
                    }).start();
                }
            } else if(!replaceQuesContent){
                replaceQuesContent = true;
                moveData = true;
                settings.edit().putBoolean("isMoveData", true).apply();

                progressDialog.setTitle("更新试题本试题内容中，请耐心等候。如果您作答试题越多，花费的时间会越长哦！");
                progressDialog.setIndeterminate(true);
                progressDialog.show();

                if (alertDialog != null && !alertDialog.isShowing()) {
                    progressDialog.show();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new MainExtraSyncTask(MainActivity.this).run();
                        }
                    }).start();
                } else if (alertDialog == null) {
                    progressDialog.show();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new MainExtraSyncTask(MainActivity.this).run();
                        }
                    }).start();
                }
            } else if(!moveData) {
                moveData = true;
                progressDialog.setTitle("同步本地历史记录中，请耐心等待哦！");
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new MainMoveDataTask(MainActivity.this).run();
                        // handler was created on the main thread, so the dismissal posted here
                        // runs there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
        JPushInterface.onPause(this);
    }

	/**
	 * Returns at once when offline. Otherwise it asks the server for papers newer than
	 * lastPaperId, plus the province and grade from SettingsStore.
	 */
	void loadPaperData(final boolean initial) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            initPending = false;
            XueYiAssetsDbHelper helper = XueYiAssetsDbHelper.getInstanceWithoutCheck(this);
            try {
                database = helper.openDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the database fails to open, lastPaperId keeps the value it held from any earlier
            // call.
            if (database != null && database.isOpen()) {

                // Rows are ordered by PaperYear descending, so the first row gives the newest
                // local paper. An empty table, or an initial load, sends "0".
                Cursor cursor = database.rawQuery(
                        "select PaperID from PaperTest order by PaperYear desc",
                        null);
                if (initial) {
                    lastPaperId = "0";
                } else {
                    if (cursor.moveToFirst()) {
                        lastPaperId = cursor.getString(cursor
                                .getColumnIndex("PaperID"));
                    } else {
                        lastPaperId = "0";
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("ProvinceId", String.valueOf(SettingsStore
                    .getProvinceId(this)));
            params.put("PaperId", lastPaperId);
            params.put("LearnGradeId", String.valueOf(SettingsStore
                    .getGradeId(this)));

            Logger.logInfo("Morgan", "lastPaperID:" + lastPaperId);

            String url = apiClient.buildJsonUrl("http://paper.example/TiFen/OnLineGetPaper.aspx", params);
            showProgress("正在初始化数据，请稍后...");
            // A success goes to processPaperJson. A failure dismisses the dialog, and only an
            // initial load offers the local-data dialog.
            if (NetworkUtils.isNetworkAvailable(this)
                    || NetworkUtils.isWifiAvailable(this)) {
                com.a.a.a.n jsonObjectRequest = new com.a.a.a.n(
                        0, url,
                        response -> processPaperJson(response, initial),
                        error -> {
                            // 获取初始化的数据失败
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (initial) {
                                showInitDialog("初始化数据失败，您要使用本地数据吗?");
                            }
                        });

                Logger.logDebug("Morgan:OnLineGetPaper", jsonObjectRequest.d());
                // 防止 connectionTimeOut 丢弃
                com.a.a.f retryPolicy = new com.a.a.f(20000, 0, 1.0f);
                jsonObjectRequest.a(retryPolicy);
                // 将请求加入全局队列
                XyApplication.requestQueue.a(jsonObjectRequest);
            }
        }
	}

    /**
     * Parses and stores the response on a new thread. Rows are written only when "r" is 1 and
     * "data" is not the literal "[]".
     */
    public void processPaperJson(final JSONObject json, final boolean initial) {
        new Thread() {
            @Override
            public void run() {
                try {
                    int success = json.getInt("r");
                    if (success == 1 && !"[]".equals(json.getString("data"))) {
                        XueYiAssetsDbHelper helper = XueYiAssetsDbHelper.getInstance(MainActivity.this);
                        SQLiteDatabase db = helper.openDatabase();
                        PaperDao paperDao = new PaperDao(MainActivity.this);
                        JSONArray data = json.getJSONArray("data");
                        // One transaction covers the optional delete and every insert, so a
                        // failure part-way leaves the earlier PaperTest contents in place.
                        db.beginTransaction();
                        try {
                            if (initial) {
                                // 初始化时先删除之前的试卷数据
                                db.execSQL("delete  from  PaperTest");
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                // Every paper row receives the top-level pEndTime value. A
                                // response with two data items yields two addDataToTable calls.
                                paperDao.addDataToTable(jsonObject, json.getString("pEndTime"), db);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        // The init flag is cleared only after a successful write, so a failed
                        // initial load is retried on a later onResume.
                        SettingsStore.setInitData(MainActivity.this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and caught exceptions, so the dialog is always
                // dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        }.start();

    }

    /**
     * Runs only while the stored repair flag is false. The dialog is non-cancelable for the whole
     * run, and RepairDataThread.run() executes synchronously on this worker thread.
     */
    public void repairVideoGrade() {
        if (!isRepairVideoGrade()) {
            repairingVideoGrade = true;
            showProgress(getResources().getString(R.string.progress_title_repair_data));
            progressDialog.setCancelable(false);
            new Thread() {
                @Override
                public void run() {
                    new RepairDataThread(MainActivity.this).run();
                    // The flag is read again, so setRepairVideoGrade(true) is written only when
                    // the stored value already reads true after the repair.
                    boolean result = isRepairVideoGrade();
                    if (result) {
                        //修复数据成功后,立即更新isRepaied标志
                        setRepairVideoGrade(true);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog.setCancelable(true);
                            }
                            repairingVideoGrade = false;
                        }
                    });

                }
            }.start();
        }
    }

    public void setRepairVideoGrade(boolean isRepair) {
        settings.edit().putBoolean("isRepair_video_grade", isRepair).apply();
    }

    public boolean isRepairVideoGrade() {
        return settings.getBoolean("isRepair_video_grade", false);
    }

    /**
     * "是" only closes this dialog. "否" also dismisses the progress dialog.
     */
    final void showInitDialog(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);
        builder.setTitle("初始化数据");
        builder.setMessage(msg);
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (progressDialog != null
                                && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }).create().show();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

		// Same day test as onCreate, but here the VersionUpdater is built with false as its third
		// argument.
		String currentTime = DeviceInfo.getCurrentTime().substring(4, 8);

		updateTime = settings.getString("UpdateTime", "");

		if (!updateTime.equals("") && updateTime.equals(currentTime)) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VersionContentAty");
			sendBroadcast(intent);

		} else {
			dataLoader = new VersionUpdater(MainActivity.this,
                    AppInfo.getVersionName(this),
                    false);
            saveUpdateTime(currentTime);
		}

	}

    /**
     * Must run before onResume, which calls progressDialog.show() without a null check. The
     * settings made here are overridden whenever showProgress is used.
     */
    private void initTitleViews() {
        titleLeftLayout = (RelativeLayout) findViewById(R.id.main_title_left_layout);
        titleLeftLayout.setOnClickListener(this);
        titleLeftText = (TextView) findViewById(R.id.main_title_left_tv);
        titleMidText = (TextView) findViewById(R.id.base_activity_common_top_mid_btn);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTitle("迁移错题本数据中");
        progressDialog.setIndeterminate(false);
    }

    private void initFragmentsAndMenu() {
        // 中间
        contentFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, contentFragment).commit();

        // 左边布局
        setBehindContentView(R.layout.main_left_layout);
        FragmentTransaction mFragementTransaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment leftFragment = new LeftMenuFragment();
        mFragementTransaction.replace(R.id.main_left_fragment, leftFragment);
        mFragementTransaction.commit();

        slidingMenu = a();
        // 设置左右布局的 模式：左 、右、左右
        slidingMenu.setMode(SlidingMenu.LEFT);
        // 设置右布局的距离
        int screenWidth = ScreenUtils.getScreenWidth(MainActivity.this);
        // The behind offset is half the screen width. For example, a 1080-pixel-wide screen gives
        // 540.
        slidingMenu.setBehindOffset(screenWidth / 2);
        // 设置渐入渐出效果的值
        slidingMenu.setFadeDegree(0.35f);

        // 在任意位置都可以滑动
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // 为侧滑菜单设置阴影的图片资源
        slidingMenu.setShadowDrawable(R.drawable.shadow);

        // 为侧滑菜单设置褪色的程度
        slidingMenu.setFadeEnabled(false);

        // 设置滑动时菜单的是否有渐变颜色
        slidingMenu.setBehindScrollScale(0.333f);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Besides the sliding-menu call, the click is reported to SyncManager with the user id
            // and name.
            case R.id.main_title_left_layout:
                slidingMenu.a(true);

                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore.getUsername(this), getClass().getName(),
                        getString(R.string.MAIN_TITLE_LEFT_LAYOUT_EVENT_ID), "顶部左侧布局");

                break;
            default:
                break;
        }
    }



    /**
     * Runs only when online. A non-empty record string starts UploadBehaviorThread. recordDao
     * stays open in its field.
     */
    private void loadRecords() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            recordDao = new RecordGoodOrNoQuesDao(this);
            recordDao.openDatabase();
            if (recordDao.getAllRecords() != null) {
                recordText = recordDao.getRecordsAsString();
                Logger.logDebug("main_recordStr", recordText + ">>>>>>>");
                if (recordText.length() > 0) {
                    new UploadBehaviorThread(this).start();
                }
            }
        }
    }

	/**
	 * Delegates to DialogUtils only when no alert dialog is currently showing.
	 */
	public void showAlertDialog() {
		if (alertDialog == null || !alertDialog.isShowing()) {
            DialogUtils.showActivationError(alertDialog, MainActivity.this);
		}

	}
	/**
	 * Created on the main thread, so any message it receives dismisses the progress dialog there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	};

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted so it runs after the current main-loop work. A null cursor for FileStoreName on
        // DownloadedInfo triggers modifyTableColumnNames.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 对视频表头进行重命名处理
                XueYiAssetsDbHelper xyDbHelper = XueYiAssetsDbHelper.getInstance(MainActivity.this);
                Cursor cursor = xyDbHelper.queryColumnsInfoByTableName(
                        "DownloadedInfo", "FileStoreName");
                if (null == cursor) {
                    xyDbHelper.modifyTableColumnNames("DownloadedInfo");
                }
            }
        });
    }

    /**
     * Positions outside subjectNames change nothing apart from the first call. Uses commit, so the
     * subject is stored before the method returns.
     */
    public void selectSubject(int position) {
        a().a();
        if (position >= 0 && position < subjectNames.length) {
            titleLeftText.setText(subjectNames[position]);
            settings.edit().putString("subjec_name", subjectNames[position]).commit();
            settings.edit().putInt("subjec_id", subjectIds[position]).commit();
            settings.edit().putInt("subjec_index", position).commit();
            onSubjectChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag that dispatchKeyEvent sets on MainFragment.
        MainFragment.loginFailed = false;

		unregisterNetworkReceiver();
    }

    /**
     * Only the back key's ACTION_UP is handled here, and it is always consumed. Back ACTION_DOWN
     * and other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        if (MainActivity.keyEventsEnabled) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                if (slidingMenu.b()) {
                    a().a();
                } else {
                    // A showing MainFragment progress dialog takes priority over exiting.
                    // Dismissing it marks loginFailed.
                    if (MainFragment.progressDialog != null
                            && MainFragment.progressDialog.isShowing()) {
                        MainFragment.progressDialog.dismiss();
                        MainFragment.loginFailed = true;
                    } else {
                        exitOnDoubleBack();
                    }

                }
                result = true;
            } else {
                result = super.dispatchKeyEvent(event);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Example: a first press at 0 ms shows the toast, and the timer clears the flag at 2000 ms. A
     * second press before then deletes files/image, finishes the activity, exits the app and ends
     * the process.
     */
    private void exitOnDoubleBack() {
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPressed = false;

                }
            }, 2000);
        } else {
            FileUtil.deleteDir(getFilesDir() + "/image/");
            this.finish();
            XyApplication.getInstance().exitApp();

            // 完全退出
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 102 triggers a full paper reload, whatever the request code.
        if (resultCode == 102) {
            loadPaperData(true);
            titleMidText.setText(String.format(getResources().getString(R.string.main_local_title), "" + SettingsStore.getProvinceName(this)));
        }
    }
}
