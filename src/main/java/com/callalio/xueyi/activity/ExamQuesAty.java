/*
 * Abstract exam screen that pages through questions in a ViewPager, keeps a per-question answer
 * clock, and handles loading, collecting, answer sheet and back navigation. onCreate builds the
 * layout, reads the launch intent into mostly static fields, registers the restart receiver and
 * then calls loadByType, which posts message 1 to the ExamHandler or starts a parsing or download
 * path. A one-second Timer drives the clock. It stops on pause, when the answer sheet opens and
 * while the rest dialog shows, and restarts in onRestart. Subclasses supply data handling, draft
 * paper and lifecycle hooks through the abstract methods.
 */
package com.callalio.xueyi.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.IntegerResources;
import com.callalio.xueyi.LayoutIds;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.baseclass.BaseExamAty;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.ApiUrls;
import com.callalio.xueyi.customview.CustomViewPager;
import com.callalio.xueyi.customview.DialogHelper;
import com.callalio.xueyi.customview.FixedDurationScroller;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.db.JsonCacheDbHelper;
import com.callalio.xueyi.listener.ExcludeChoiceListener;
import com.callalio.xueyi.parse.CodeGroupChecks;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.SettingsPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 题目主界面
 */
@SuppressLint("CommitPrefEdits")
public abstract class ExamQuesAty extends BaseExamAty {
    /**
     * 上次选择页码
     */
    protected int lastPosition = -1;

    /**
     * Read from the "paperId" string extra; sent as the "id" request parameter and used as the
     * cache key for type 20.
     */
    protected String paperId = null;

    protected Map<String,String> requestParams = null;
    /**
     * Static, so the last created exam screen's value is what sourceId() and other static readers
     * see.
     */
    public static int sourceId = 0;
    public static int bankId = 0;

    protected int subjectId = 0;
    /**
     * Exam type code from the "mWhere" extra, falling back to "source"; it selects the load path,
     * video mode and which question list the answer sheet uses.
     */
    public static int where = 0;

    /**
     * Keeps the last non-video type, because readIntent skips this assignment for video codes.
     */
    public static int lastWhere = 0;

    protected int id = 0;

    protected int index = 0;

    /**
     * Launch type from "isXYOrDB"; values 2, 3 and 4 force answer sheet mode 1, and 4 also reads
     * subjectID.
     */
    public static int xyOrDbType = 0;

    protected String isPaper;

    /**
     * Set through setDirty; when true, handleBack may ask to save before finishing.
     */
    protected boolean isDirty = false;

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }

    protected DownloadImgThread loadThread;

    public String title; // 标题

    protected int maxCount = 100;

    protected String sharedKey = ApiUrls.showPaperUrl;

    /**
     * Rebroadcast by the receiver as the "position" extra for the flag 1001014 case.
     */
    protected int currentPosition = 0;
    /**
     * 记录默认进入的索引
     */
    protected int defaultItem = -1;
    protected int quesNum = -1;

    public int source = 0;
    /**
     * Static; reset to 0 in onCreate and then overwritten from the "usedTime" extra.
     */
    public static int usedTime = 0;

    protected ProgressDialog progressDialog;
    protected FragmentManager fragmentManager;

    protected SharedPreferences prefs;

    protected ExamQuesAty$MyReceiver receiver;

    /**
     * Assigned in onCreate, initData and onStart; showReselectDialog builds its dialog on this
     * instance.
     */
    public static ExamQuesAty activity;

    protected int unusedCount = 0;

    /**
     * 累计经过的时间
     */
    protected int elapsedTime = 0;

    /**
     * 时钟任务
     */
    protected  Timer timer;
    /**
     * 计时任务是否启动
     */
    protected boolean timerRunning = false;

    protected int reDo = 0;
    public long startTime;

    protected ExamTimerTask timerTask;

    /**
     * Static switch: when false, onPause and onDestroy leave the timer running; onDestroy sets it
     * back to true for the next screen.
     */
    public  static boolean timerEnabled = true;

    /**
     * Static and assigned in initViewPager, so getViewPager returns the pager of the last screen
     * that ran initData.
     */
    public  static CustomViewPager viewPager;

    AlertDialog takeRestDialog;
    protected TextView takeRestText;
    protected LinearLayout takeRestLayout;

    /**
     * 覆盖层
     */
    protected TextView nightOverlay;
    protected WindowManager windowManager;

    protected boolean isCollected = false;
    protected View collectLayout;
    protected QuesInfo currentQues = null;

    protected JsonCacheDbHelper cacheManager;
    protected ExamDbHelper2 collectManager;
    RelativeLayout topAskLayout;
    protected TextView topAskText;
    public QuesPagerAdapter adapter;

    protected ExamHandler handler;// 请求数据的handler

    /**
     * Callbacks run by notifyListeners when the answer sheet opens and when a dirty session is
     * left through back.
     */
    protected List<Callback> listeners;
    protected ImageView topAskButton;
    protected RelativeLayout topTitleLayout;
    public FrameLayout draftContent;
    private Toast toast;
    /**
     * Time of the last back press that returned from the answer sheet; handleBack ignores another
     * press within 300 ms of it.
     */
    protected long lastBackPress = 0L;

    public static int sourceId() {
        return sourceId;
    }

    public int getId() {
        return id;
    }

    public static void showReselectDialog(ExcludeChoiceListener listener, int questionPosition, String answerPosition, String type) {
        // Built on the static activity, so it needs an exam screen to have been created first.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("该选项已经选择过,确定要重新选择吗?");
        builder.setPositiveButton("确定", new ClearAnswerListener(questionPosition, answerPosition, type, listener));
        builder.setNegativeButton("取消", new EmptyDialogClickListener());
        builder.create().show();
    }

    public void showToast(String str) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, str, 0).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before initContent calls setContentView, because window features cannot be
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        usedTime = 0;
        activity = this;
        listeners = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        handler = new ExamHandler(this);
        // Order matters: initData needs the layout from initContent, and initViews needs the
        // pager, intent fields and both managers before loadByType runs.
        initContent();
        initData();
        cacheManager = JsonCacheDbHelper.getInstance(ExamModule.getApplication());
        collectManager = ExamDbHelper2.getInstance(ExamModule.getApplication());
        initViews();
        setupListeners();
    }

    public static void launch(Context context,int where,int sourceId,int source,int subjectId,int reDo,int usedTime){
        Intent intent = new Intent(context, ExamModule.examQuesClass);
        intent.putExtra("mWhere", where);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("paperId", "" + sourceId);
        intent.putExtra("source", source);
        intent.putExtra("subjectId", subjectId);
        // The subject id is also sent as "bankId", so a screen started this way uses the same
        // value for both.
        intent.putExtra("bankId", subjectId );
        intent.putExtra("reDo", reDo);
        intent.putExtra("usedTime", usedTime);
        context.startActivity(intent);
    }

    /**
     * 初始化顶部栏、ViewPager、休息对话框和草稿纸按钮
     */
    protected void initViews() {
        topAskButton = (ImageView) findViewById(IdResources.exe_base_activity_top_ask_btn);
        topAskLayout = (RelativeLayout) findViewById(IdResources.exe_base_activity_top_ask_layout);
        topAskLayout.removeAllViews();
        topAskText = new TextView(this);
        topAskText.setTextColor(Color.WHITE);
        topAskText.setTextSize(getResources().getInteger(IntegerResources.ctvNormalTS));
        topAskText.setOnClickListener(new TopAskClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        topAskLayout.addView(topAskText, params);
        // Uses the static viewPager that initData has already set; 200 ms is the page scroll
        // duration.
        setScrollerDuration(viewPager, 200);
        requestParams = new HashMap<>();
        // Fixed request parameters: the bank id as text and the paper id read in readIntent.
        requestParams.put("bankid", "" + bankId);
        requestParams.put("id", paperId);
        viewPager.setOnPageChangeListener(new ExamQuesPageChangeListener(this));
        loadByType(where);
        // Mode 1 hides the answer sheet button; see getAnswerSheetMode for when that is forced.
        if (getAnswerSheetMode(this) == 1) {
            answerSheetLayout.setVisibility(View.INVISIBLE);
        }
        collectLayout = findViewById(IdResources.exe_base_activity_top_add_goodbook_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(this).inflate(LayoutIds.take_a_rest, null);
        takeRestText = (TextView) view.findViewById(IdResources.dialogTipTV);
        takeRestLayout = (LinearLayout) view.findViewById(IdResources.takeARestLayout);
        builder.setView(view);
        takeRestDialog = builder.create();
        // The rest dialog is built once here and reused by showTakeRestDialog; tapping its layout
        // is handled by TakeRestClickListener.
        takeRestLayout.setOnClickListener(new TakeRestClickListener(this));
        findViewById(IdResources.draft_canvas_btn_clear).setOnClickListener(this);
        findViewById(IdResources.draft_canvas_btn_save).setOnClickListener(this);
        findViewById(IdResources.draft_canvas_paper).setOnClickListener(this);
        findViewById(IdResources.draft_canvas_btn_set).setOnClickListener(this);
    }

    protected void initData() {
        initPrefs();
        activity = this;
        // 注册广播  
        receiver = new ExamQuesAty$MyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.RestartAction");
        // From API 33 a dynamically registered receiver must state whether it is exported; this
        // one only gets broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
        // readIntent must run before the top bar choice below, which depends on where.
        readIntent();
        initViewPager();
        if (CodeGroupChecks.isGroupSix(where)) {
            if (where == 3) {
                initTopBar(this, true);
            } else {
                initTopBar(this, false);
            }
        } else {
            initTopBar(this, true);
        }

        if (prefs.getBoolean("is_login", false)) {//已经登录
        }
        // Creates the full-screen overlay; onDestroy removes it, so this must run once per screen.
        showNightOverlay(ExamModule.getDisplayMode());
    }
    public synchronized void updateClock(int position) {
        // Adds the elapsed seconds to the question's stored clock. For example, a clock of 30 with
        // elapsedTime 5 becomes 35, and elapsedTime restarts at 1. Synchronized so two calls on
        // this screen cannot add the same seconds twice.
        long clock = ExamQuesHelper.getFlatQues(position).getClock();
        clock += elapsedTime;
        elapsedTime = 1;
        ExamQuesHelper.getFlatQues(position).setClock(clock);
    }

    /**
     * 初始化内容
     */
    protected void initContent() {
        setContentView(LayoutIds.exam_ques_aty);
        draftContent = (FrameLayout) findViewById(IdResources.draft_content);
        topTitleLayout = (RelativeLayout) findViewById(IdResources.top_title);
        progressDialog = new ProgressDialog(this);
        // The loading dialog shows before any data is requested; hideLoading dismisses it.
        showLoading();
    }

    private void showCenterToast(String info) {
        toast = Toast.makeText(ExamModule.getApplication(), info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean isVideoType(int whereType) {
        // Codes 50, 54, 153, 154 and 155 count as video; the top text then reads "视频" instead of a
        // clock.
        return whereType == 154 ||
                whereType == 155
                || whereType == 153
                || whereType == 54
                || whereType == 50;//视听
    }

    public static boolean isVideoMode(){
        // Same codes as isVideoType, checked against the static where.
        return where == 154 ||
                where == 155
                || where == 153
                || where == 54
                || where == 50;//视听
    }
    protected abstract void openDraftHistory();

    protected abstract void closeDraftCanvas();

    protected abstract void setupListeners();

    abstract protected void onDataReady(Object result);

    protected abstract void onPageReady();

    public void showLoading() {
        try {
            progressDialog.setMessage("数据加载中,请等待...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * 显示休息对话框
     */
    protected void showTakeRestDialog() {
        // The clock is paused while the rest dialog is open.
        if (timerRunning)
            stopTimer();
        // Remaining count is total minus answered; for example 20 questions with 5 answered shows
        // 15 still to do.
        takeRestText.setText("共" + ExamQuesHelper.getTotalCount() + "道试题,还剩下"
                + (ExamQuesHelper.getTotalCount() - ExamQuesHelper.getAnsweredCount()) + "道尚未" +
                "作答");
        // Not cancelable, so the dialog can be left only through its layout's click listener.
        takeRestDialog.setCancelable(false);
        takeRestDialog.show();
    }

    protected void notifyListeners() {
        for (Callback listener : listeners) {
            listener.onDone();
        }
    }

    protected void startTimer() {
        // The guard keeps a second Timer from being scheduled while one runs.
        if (!timerRunning) {
            timerRunning = true;
            timer = new Timer();
            timerTask = new ExamTimerTask(this);
            // First tick after one second, then one tick every second.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * 停止计时
     */
    protected void stopTimer() {
        if (timerRunning) {
            if (timer != null) {
                // Both the Timer and its task are cancelled. A cancelled Timer cannot take new
                // tasks, so startTimer always makes a new one.
                timer.cancel();
            }
            timerRunning = false;
            if (timerTask != null) {
                timerTask.cancel();
            }
            // Clearing the task lets a later startTimer schedule a fresh ExamTimerTask.
            timerTask = null;
        }
    }

    public int getReDo() {
        return reDo;
    }

    /**
     * 读取设置
     */
    protected void initPrefs() {
        prefs = this.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
    }

    /**
     * 获取页面传来的值
     */
    protected void readIntent() {
        // Any exception, such as getExtras() returning null, is only logged, and the fields not
        // yet read keep their previous values.
        try {
            Intent intent = getIntent();
            id = intent.getIntExtra("id", 0);
            sourceId = intent.getIntExtra("sourceId", 0);
            paperId = intent.getExtras().getString("paperId");
            usedTime = intent.getIntExtra("usedTime", 0);
            bankId = intent.getExtras().getInt("bankId");
            where = intent.getIntExtra("mWhere", -1);
            source = intent.getIntExtra("source", 0);
            Logger.logWarn("ExamQuesAty", "id = " + id);
            // An intent without "mWhere" uses "source" as the type instead.
            if (where == -1) {
                where = intent.getIntExtra("source", -1);
            }
            if(!isVideoType(where)) {
                lastWhere = where;
            }

            xyOrDbType = intent.getIntExtra("isXYOrDB", -1);
            reDo = getIntent().getIntExtra("reDo", 0);
            // Only type 4 reads "subjectID" (capital ID), separate from the "subjectId" extra that
            // launch writes.
            if (xyOrDbType == 4) {
                subjectId = intent.getExtras().getInt("subjectID", 0);
            }
            title = intent.getStringExtra("title");
            index = intent.getIntExtra("index", 0);
            isPaper = intent.getStringExtra("isPaper");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ViewPager，夜间模式时设置背景色
     */
    protected void initViewPager() {
        viewPager = (CustomViewPager) findViewById(IdResources.paper_detail_viewpager);
        // A night display gives the pager a fixed grey background; day mode keeps the layout's
        // colour.
        if (ExamModule.getDisplayMode().equals("night"))
            viewPager.setBackgroundColor(Color.parseColor("#FF888888"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activity = this;
        // Subclass hook, run on every start, after the static activity points at this screen.
        onStartData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the clock after the screen comes back, except in video mode, where the top text
        // shows "视频" instead of a clock.
        if(!isVideoMode() && !timerRunning){
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseData();
        if(timerEnabled){
            // Skipped when timerEnabled is false, so the clock keeps counting while paused.
            stopTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 卸载覆盖层
        windowManager.removeView(nightOverlay);
        if(timerEnabled){
            stopTimer();
        }
        onDestroyData();
        // Reset because the flag is static and would otherwise carry over to the next exam screen.
        timerEnabled = true;
        try {
            requestParams = null;
            collectManager = null;
            cacheManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with the registration in initData.
        unregisterReceiver(receiver);// 注消自己注册的广播接收器
        // The image download thread is interrupted only if its static finished flag is still
        // false.
        if (loadThread != null && !DownloadImgThread.downloadFinished)// 停止下载图片线程  
            loadThread.interrupt();
        System.gc();
    }
    /**
     * 设置ViewPage页面滚动
     *
     * @param viewpager
     * @param duration
     */
    protected void setScrollerDuration(ViewPager viewpager, int duration) {
        try {
            // ViewPager keeps its scroller in a private field, so reflection replaces it with a
            // FixedDurationScroller to get a fixed scroll time. Each reflection failure shows a
            // dialog with its own code, and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller mfScroller = new FixedDurationScroller(
                    viewpager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewpager, mfScroller);
            mfScroller.setDuration(duration);
        } catch (SecurityException e) {
            DialogHelper.showDialog(this, "页面初始化出错(1005)", Toast.LENGTH_SHORT);
        } catch (NoSuchFieldException e) {
            DialogHelper.showDialog(this, "文件没有找到(1006)", Toast.LENGTH_SHORT);
        } catch (IllegalArgumentException e) {
            DialogHelper.showDialog(this, "设置数据异常(1007)", Toast.LENGTH_SHORT);
        } catch (IllegalAccessException e) {
            DialogHelper.showDialog(this, "页面初始化出错(1008)", Toast.LENGTH_SHORT);
        }
    }

    public static CustomViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 根据题目类型，加载试题
     *
     * @param whereType
     */
    protected void loadByType(int whereType) {
        // Start of loading, kept in the public startTime field.
        startTime = System.currentTimeMillis();
        if(isVideoType(whereType)){
            topAskText.setText("视频");
        }

        showDialog(0);

        // A redo skips the type switch and posts message 1 for every type.
        if(reDo == 1){
            handler.sendEmptyMessage(1);
            return;
        }
        switch (whereType) {
            case 1:
            case 5:
            case 6:
                handler.sendEmptyMessage(1);
                break;
            case 50:
            case 54:
                handler.sendEmptyMessage(1);
                break;
            case 3:
            case 4:
                // Types 3 and 4 parse the paper on a ParsePaperThread, given the text size in
                // pixels.
                new ParsePaperThread(this, getResources().getDimensionPixelSize(DimenResources.textContentSize)).start();
                break;

            case 20:
                String jsonUrl = getIntent().getStringExtra("jsonUrl");
                // 根据是paperId从本地数据库中获得Json，若没有测去服务器获取
                String json = cacheManager.getJsonByPaperId(paperId);
                // JSON cached for this paper id skips the network; the loading dialog is dismissed
                // and the JSON goes to startPaperTask.
                if (json != null) {// 本地有数据
                    progressDialog.dismiss();
                    startPaperTask(json, paperId, bankId, false);
                } else { // 本地没有数据，从服务器获取
                    // Without a cached copy, the JSON is requested from the "jsonUrl" extra;
                    // success and error go to the two listeners.
                    com.a.a.a.q request = new com.a.a.a.q(jsonUrl,
                            new ExamQuesJsonSuccessListener(this),
                            new ExamQuesJsonErrorListener(this));
                    request.a(new com.a.a.f(30000, 2, 1.0f));
                    ExamModule.getRequestQueue().a(request);
                }
                break;
            default:
                // Every other type, types 2 and 153 for example, reads its question count and
                // start page from the intent.
                requestQuestions();
                break;
        }
    }

    protected void startPaperTask(String json, String paperId, int bankId, boolean isReDo) {
        // Parsing and saving run on a SaveJsonThread, passed a fixed text size of 18.
        SaveJsonThread task = new SaveJsonThread(this, json, paperId, bankId, 18.0f, isReDo);
        task.start();
    }

    /**
     * 读取题目数量和默认位置，然后通知加载数据
     */
    protected void requestQuestions() {
        Intent intent = getIntent();
        quesNum = intent.getIntExtra("quesNum", 0);
        defaultItem = getIntent().getIntExtra("defaultItem", 0);
        // commit writes the count synchronously, so it is stored before the load message is
        // handled.
        prefs.edit().putInt("mQuesNum", quesNum).commit();
        sendHandlerMessage(handler, null, null, 1);
    }

    /**
     * 发消息处理
     *
     * @param handler
     * @param key     传递的键
     * @param value   传递的值
     * @param what
     */
    protected void sendHandlerMessage(Handler handler, String key,
                                      String value, int what) {
        Message msg = new Message();
        // Data is attached only when both key and value are non-null; the receiver and loaders
        // pass nulls and send only what.
        if (key != null && value != null) {
            msg.getData().putString(key, value);
        }
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * 获得答题卡的显示方式
     *
     * @return the answerQuestion
     */
    public static int getAnswerSheetMode(Context context) {
        // Launch types 2, 3 and 4 always return 1. Otherwise the saved "AnswerQuestion" setting is
        // used, 2 if it was never saved.
        if (xyOrDbType == 2 || xyOrDbType == 4 || xyOrDbType == 3)
            return 1;
        SharedPreferences prefs = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        return prefs.getInt("AnswerQuestion", 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == TOP_ADD_GOODBOOK_LAYOUT) {
            // Collecting waits until the current question exists and is shown.
            if(currentQues == null || !currentQues.isShow()){
                Toast.makeText(ExamModule.getApplication(), "加载中，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A question with null or empty knowledge ids cannot be saved to the good-question
            // book.
            if (currentQues != null &&
                    (currentQues.getKnowledgeIDs() == null || currentQues.getKnowledgeIDs
                            ().length() == 0)) {
                showCenterToast("当前点击的题目没有知识点，无法收藏");
                return;
            }
            // 是否是好题本题目，获取收藏状态
            if (isCollected) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否从好题本中移除该题目");
                builder.setNegativeButton("确定", new RemoveCollectListener(this))
                        .setPositiveButton("取消", new ExamQuesCancelDialogListener(this));
                Dialog dialog = builder.create();
                dialog.show();
                return;
            }
            // The first argument is the record type 1; only a true result marks the question
            // collected and uploads the event.
            if (collectManager.saveQuesRecord(1, currentQues)) {
                isCollected = true;
                currentQues.setIsCollect(true);
                addGoodbookButton
                        .setBackgroundResource(DrawableRes.btn_collecte_press);
                Toast.makeText(ExamModule.getApplication(), "收藏成功",
                        Toast.LENGTH_SHORT).show();

                SyncManager.uploadControlEvent(this, SettingsPrefs.getUserId(this),
                        SettingsPrefs.getUsername(this),
                        this.getClass().getName(), "", "收藏题目成功");
            } else
                Toast.makeText(ExamModule.getApplication(), "收藏失败",
                        Toast.LENGTH_SHORT).show();

        } else if (id == TOP_ANSWER_SHEET_LAYOUT) {
            titleText.setText("选题卡");
            // Video types do not notify the listeners when the answer sheet opens.
            if(!isVideoType(where)) {
                notifyListeners();
            }
            // Remembered so handleBack can return to this question from the answer sheet.
            lastPosition = viewPager.getCurrentItem();
            stopTimer();

            if (where != 154) {
                // The answer sheet page sits at list size + 1. When the current item equals the
                // list size, only the button background is reset and no page change happens.
                if (viewPager.getCurrentItem() == ExamQuesHelper.quesList.size()) {
                    findViewById(IdResources.exe_base_activity_top_answer_sheet_btn).setBackgroundResource
                            (DrawableRes.btn_base_top_answer_sheet_normal);
                } else {
                    // commit stores the page the sheet was opened from before the pager moves.
                    prefs.edit().putInt("answerSheet", viewPager.getCurrentItem()).commit();
                    viewPager.setCurrentItem(ExamQuesHelper.quesList.size() + 1);
                    addGoodbookLayout.setVisibility(View.INVISIBLE);
                    answerSheetLayout.setVisibility(View.INVISIBLE);
                    askLayout.setVisibility(View.INVISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                }
            } else {
                prefs.edit().putInt("answerSheet", viewPager.getCurrentItem()).commit();
                // Type 154 sizes its pages from filteredQuesList instead of quesList.
                viewPager.setCurrentItem(ExamQuesHelper.filteredQuesList.size() + 1);
                addGoodbookLayout.setVisibility(View.INVISIBLE);
                answerSheetLayout.setVisibility(View.INVISIBLE);
                askLayout.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }
        } else if (id == TOP_BACK_LAYOUT) {
            handleBack();
        } else if (id == TOP_SHARE) {
            showPopupMenu(shareLayout);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showPopupMenu(View parent) {
        // 初始化弹出窗口布局
        View view = LayoutInflater.from(this).inflate(LayoutIds.popup_windows, null);
        LinearLayout window = (LinearLayout) view;
        int height = 0;
        // Any page at or past the question count is not a question page, so the popup shows two
        // rows there and three on question pages.
        if ((viewPager.getCurrentItem() >= ExamQuesHelper.quesList.size() && where != 154)
                || (viewPager.getCurrentItem() >= ExamQuesHelper.filteredQuesList.size() && where == 154)) {
            height = getResources().getDimensionPixelOffset(DimenResources.singleWindow) * 2;
        } else {
            height = getResources().getDimensionPixelOffset(DimenResources.singleWindow) * 3;
        }
        final PopupWindow pop = new PopupWindow(window, (int) getResources().getDimension(DimenResources.popupWinPopupWidth), height, true);
        final TextView feelBackPageText = (TextView) window.getChildAt(0);
        final LinearLayout nightModePopupLayout = (LinearLayout) window.findViewById(IdResources.popupWindowNightLayout);//夜间模式
        final TextView bigTextPopupTV = (TextView) window.findViewById(IdResources.popupWindowBigSize);//大号字体
        final TextView normalTextPopupTV = (TextView) window.findViewById(IdResources.popupWindowNormalSize);//中号字体
        final TextView smallTextPopupTV = (TextView) window.findViewById(IdResources.popupWindowSmallSize);//小号字体
        final ImageView nightModeImageView = (ImageView) window.findViewById(IdResources.popupWindowNightIM);//日间夜间模式图标
        final TextView nightModeTextView = (TextView) window.findViewById(IdResources.popupWindowNightTV);//日间夜间模式字体
        final View errorReport = window.findViewById(IdResources.openFeedBackPage);//反馈部分
        final View askQues = window.findViewById(IdResources.openAskPage);//我要提问部分
        final LinearLayout draftCanvasContainer = (LinearLayout) window.findViewById(IdResources.draft_canvas_container);//草稿纸部分
        //获取当前显示图标
        final String mode = ExamModule.getDisplayMode();
        if ("night".equals(mode)) {
            nightModeImageView.setImageResource(DrawableRes.im_day);
            nightModeTextView.setText("日间模式");
        }
        /************************设置反馈、提问、草稿纸按钮点击事件*********************************/
        errorReport.setOnClickListener(new ErrorReportClickListener(this, pop));
        askQues.setOnClickListener(new DoubtClickListener(this, pop));
        draftCanvasContainer.setOnClickListener(new ExamQuesDrawClickListener(this, pop));
        final String textSize = ExamModule.getTextSize();
        // 夜间模式
        nightModePopupLayout.setOnClickListener(new ExamQuesNightModeClickListener(this, pop));

        // Off question pages the text size row is dimmed and the question actions are hidden.
        if ((viewPager.getCurrentItem() >= ExamQuesHelper.quesList.size() && where != 154)
                || (viewPager.getCurrentItem() >= ExamQuesHelper.filteredQuesList.size() && where == 154)) {
            View textSizePopYouLo = window.findViewById(IdResources.popupWindowTextSizeLayout);
            View quesOperationLayout = window.findViewById(IdResources.quesOperationLayout);
            textSizePopYouLo.setAlpha(0.5f);
            quesOperationLayout.setVisibility(View.GONE);

            feelBackPageText.setAlpha(0.5f);
            pop.setTouchable(true);
            pop.setTouchInterceptor(new ExamQuesNoOpTouchListener(this));
            pop.setBackgroundDrawable(getResources().getDrawable(DrawableRes.bg_dialy_list_img));
            pop.showAsDropDown(parent);
        } else {
            //根据用户所选择的字体大小，将相应的文字设置成灰色
            switch (textSize) {
                case "big":
                    bigTextPopupTV.setTextColor(getResources().getColor(ColorResources.gray));
                    break;
                case "normal":
                    normalTextPopupTV.setTextColor(getResources().getColor(ColorResources.gray));
                    break;
                case "small":
                    smallTextPopupTV.setTextColor(getResources().getColor(ColorResources.gray));
                    break;
            }

            // 大号字体
            bigTextPopupTV.setOnClickListener(new ExamQuesBigTextClickListener(
                    this, bigTextPopupTV, normalTextPopupTV, smallTextPopupTV));
            // 中号字体
            normalTextPopupTV.setOnClickListener(new ExamQuesNormalTextClickListener(
                    this, normalTextPopupTV, bigTextPopupTV, smallTextPopupTV));
            // 小号字体
            smallTextPopupTV.setOnClickListener(new ExamQuesSmallTextClickListener(
                    this, smallTextPopupTV, bigTextPopupTV, normalTextPopupTV));

            feelBackPageText.setOnClickListener(new ExamQuesDismissClickListener(this, pop));

            pop.setTouchable(true);
            pop.setTouchInterceptor(new ExamQuesPassTouchListener(this));
            pop.setBackgroundDrawable(getResources().getDrawable(DrawableRes.bg_dialy_list_img));
            pop.showAsDropDown(parent);
        }

    }

    // 夜间模式
    protected void showNightOverlay(String mode) {
        // The overlay is created only on the first call: a full-screen, non-focusable,
        // non-touchable, translucent view. Night mode gets its colour here; any other mode keeps
        // the default background.
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                     WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            // The overlay is placed 10 pixels below the top edge.
            params.y = 10;
            nightOverlay = new TextView(this);
            if (mode.equals("night"))
                nightOverlay.setBackgroundColor(getResources().getColor(ColorResources.nightWindow));
            windowManager.addView(nightOverlay, params);
        } else if (mode.equals("day"))
            nightOverlay.setBackgroundColor(getResources().getColor(ColorResources.dayWindow));
        else
            nightOverlay.setBackgroundColor(getResources().getColor(ColorResources.nightWindow));
    }


    /**
     * 展示时间
     *
     * @param timeCount
     */
    protected void showTime(long timeCount) {
        // Splits seconds into minutes and seconds, padding single digits; 125 shows "02:05". Only
        // one digit is padded, so 6000 seconds shows "100:00".
        String secondTmp = ("" + (timeCount % 60));
        String minute = ("" + (timeCount / 60));

        if (secondTmp.length() == 1) {
            secondTmp = "0" + secondTmp;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        topAskText.setText(minute + ":" + secondTmp);
    }

    /**
     * 重置时间
     */
    protected void resetTimerText() {
        stopTimer();
        // Clears the clock and puts back the video label.
        topAskText.setText("视频");
    }

    public static int getWhereCode() {
        // Codes 1 to 6 return unchanged, any other code returns -1; for example where 20 gives -1.
        switch (where) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
        }
        return -1;
    }

    public static int mapCode(int where) {
        // Same mapping as getWhereCode, applied to the argument instead of the static where.
        switch (where) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back never reaches super: an open draft is closed first, and otherwise handleBack
        // decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(draftContent.getVisibility() == View.VISIBLE){
                hideDraft();
            }else {
                handleBack();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected abstract void onSubmit();

    protected abstract void onReset();

    protected abstract void onRefresh();

    /**
     * 设置当前的题目
     *
     */
    public void setCurrentQues(QuesInfo quesInfo) {
        // Collecting is enabled only once a question is set; the icon and isCollected follow the
        // question's own flag.
        collectLayout.setClickable(true);
        currentQues = quesInfo;
        if (currentQues.isCollect()) {
            isCollected = true;
            addGoodbookButton
                    .setBackgroundResource(DrawableRes.btn_collecte_press);
        } else {
            isCollected = false;
            addGoodbookButton
                    .setBackgroundResource(DrawableRes.btn_collection_unpress);
        }
        // Video types run the subclass hook for every question set.
        if(isVideoMode()){
            onVideoMode();
        }
    }

    protected abstract void onVideoMode();

    abstract protected void onStartData();

    abstract protected void onPauseData();

    protected abstract void saveDraft();

    abstract protected void onDestroyData();

    abstract protected void hideDraft();

    public void addListener(Callback listener){
        listeners.add(listener);
    }

    public void removeListener(Callback listener){
        listeners.remove(listener);
    }

    protected void handleBack() {
        // A press within 300 ms of the last recorded one only refreshes the timestamp. For
        // example, presses at 1000 ms and 1200 ms: the second does nothing else.
        if(lastBackPress != 0 && System.currentTimeMillis() - lastBackPress <300) {
            lastBackPress = System.currentTimeMillis();
        }else if(isVideoType(where)){
            if (where != 154) {
                // From the answer sheet (index at or past the list size), back returns to the
                // remembered question and clears lastPosition instead of closing.
                if (lastPosition != -1
                        && viewPager.getCurrentItem() >= ExamQuesHelper.quesList.size()) {
                    viewPager.setCurrentItem(lastPosition, true);
                    adapter.notifyDataSetChanged();
                    lastPosition = -1;
                    lastBackPress = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else {
                if (lastPosition != -1
                        && viewPager.getCurrentItem() >= ExamQuesHelper.filteredQuesList.size()) {
                    viewPager.setCurrentItem(lastPosition, true);
                    adapter.notifyDataSetChanged();
                    lastPosition = -1;
                    lastBackPress = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
        }else {
            if (lastPosition != -1
                    && viewPager.getCurrentItem() >= ExamQuesHelper.quesList.size()) {
                viewPager.setCurrentItem(lastPosition, true);
                adapter.notifyDataSetChanged();
                lastPosition = -1;
                lastBackPress = System.currentTimeMillis();
            } else {
                if (isDirty) {
                    // Listeners run first and can clear isDirty through setDirty, which is why it
                    // is checked again.
                    notifyListeners();
                    if (isDirty) {
                        // Split questions are checked through their sub-questions. The first
                        // answer that isHelper-style letter content opens the save dialog; if none
                        // is found the screen closes.
                        for (QuesInfo info : ExamQuesHelper.quesList) {
                            if (info.isShouldSplit()) {
                                for (QuesInfo splitInfo : info.getQuesInfos()) {
                                    if (QuesTextHelper.isAnswerLetters(splitInfo.getAnswerContent())) {
                                        showSaveDialog();
                                        return;
                                    }
                                }
                            } else if (QuesTextHelper.isAnswerLetters(info.getAnswerContent()
                            )) {
                                showSaveDialog();
                                return;
                            }
                        }
                    }
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    protected void showSaveDialog() {
        //弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您已经作出了答题操作,放弃或者保存本次操作?");
        // "保存" goes to ExamQuesSaveAnswerClickListener, and "继续做题" closes the dialog and stays on
        // the screen.
        builder.setPositiveButton("保存", new ExamQuesSaveAnswerClickListener(this))
                .setNegativeButton("继续做题", new ExamQuesEmptyDialogClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
}
