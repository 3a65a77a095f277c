/*
 * Shows a set of questions as swipeable pages and lets the user answer them, take draft-paper
 * notes, ask questions online, favourite questions and open an answer sheet. onCreate reads the
 * "where" extra into pageType, and loadByType picks a loader from it. Most loaders fill the static
 * SessionCache.provinceList and post message code 1 to handler; the whole-paper loader hands the
 * work to PaperLoadThread2 on a separate thread instead. The question pages, the answer-sheet grid
 * and the back key all read the same list and the ViewPager's current item. Static fields such as
 * viewPager, instance, sheetOpen and exitPending are shared with other classes and reset in
 * finish().
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.PaperGridAdapter;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseFragmentActivityAnswering;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.customview.FixedDurationScroller;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.dialog.DialogUtils;
import com.callalio.xueyi.sdcard.exercise.BackNavigationListener;
import com.callalio.xueyi.sdcard.exercise.HandPaperClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FavoriteQuestionHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.PaperFlashUpdater;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;
import com.callalio.xueyi.sdcard.topicanswer.AnswerSheetFragment;
import com.callalio.xueyi.sdcard.topicanswer.QuestionInfoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * 试卷详情界面
 */
public class PaperDetailFragmentAty extends BaseFragmentActivityAnswering {
    /**
     * Static so other classes can reach the pager without a reference to the activity; assigned in
     * onCreate and set back to null in finish().
     */
    public static ViewPager viewPager;                          //viewPager控件
    XueYiAssetsDbHelper questionStore;                          //数据库对象
    MainDatabaseHelper knowledgeStore;                          //知识为纲数据库对象
    public static int pageType;                                 //页面类型
    /**
     * Built fresh each time bindAnswerSheet runs and cleared in finish(), so it refers to the most
     * recently opened answer sheet.
     */
    public static PaperGridAdapter answerSheetAdapter = null;   //答题卡适配器对象
    /**
     * Set in openAnswerSheet and cleared by handleBack and finish(); while true, a second
     * answer-sheet click does not rebuild the grid.
     */
    public static boolean sheetOpen = false;                    //答题卡开启标志
    AlertDialog alertDialog;
    /**
     * Set when most page types begin loading; bindAnswerSheet turns it into elapsed minutes for
     * the hand-in listener.
     */
    public long startTime;                                      //开始时间
    /**
     * Read from the "isPaper" extra and passed unchanged to AnswerSheetFragment, PaperGridAdapter
     * and both BackNavigationListener instances.
     */
    private String paperFlag;                                   //是否整卷标志
    /**
     * Only loadPaperData writes this field; the wrong-question and good-question loaders use a
     * local variable of the same name instead.
     */
    String paperId;                                             //整卷试题id
    public String paperTitle;                                   //试卷Title
    /**
     * Its getQuestion() text is parsed as an integer paper type for the answer sheet and the back
     * dialog, with 0 used when it is absent or not a number.
     */
    public ExerciseBean paperObject;                            //整卷试题卷对象
    /**
     * Comes from the "position" extra and defaults to -1; for type 16 it also becomes defaultItem.
     */
    private int position;
    public RelativeLayout answerSheetLayout2;
    /**
     * False for page types 3, 4 and 5 and for an incoming type 17; true for every other type.
     */
    public static boolean isPaperMode = true;
    /**
     * Set when loadByType matches no page type; a back press then finishes the activity at once
     * instead of running handleBack.
     */
    public static boolean exitPending = false;
    String subjectsNumber;
    TextView textSizeView;
    /**
     * Static, so one error dialog is shared across instances; showPaperMissing does nothing while
     * it is showing.
     */
    static AlertDialog sharedAlertDialog;
    PaperPagerAdapter2 pagerAdapter;
    /**
     * Assigned in onCreate and cleared in finish(), so it is non-null only while an instance is
     * alive.
     */
    public static PaperDetailFragmentAty instance;
    /**
     * A path relative to the storage root, handed to the paper loader thread.
     */
    String downloadPath;
    ProgressDialog progressDialog;
    /**
     * Page index chosen during loading, from the knowledge record index, the "defaultItem" extra
     * or position; -1 until a loader sets it.
     */
    int defaultItem = -1;
    int questionNumber = -1;
    /**
     * Compared with the last question index when the answer-sheet button is clicked, to decide
     * whether to jump to the page after the last question.
     */
    public int currentIndex = 0;
    /**
     * Set to true by finish().
     */
    boolean finished = false;
    private SharedPreferences settings;

    /**
     * Folder that holds draft images for the current question, built as
     * Pictures/<attempts>/<score> under the storage root and rebuilt by updatePageState and
     * onRestart.
     */
    private String picturePath;

    private int shownCount = 0;
    private boolean loaded = false;
    /**
     * Three page fragments are reused in rotation: page n uses slot n % 3, so page 4 uses slot 1
     * and page 5 uses slot 2.
     */
    QuestionInfoFragment[] pageHolders = new QuestionInfoFragment[3];
    /**
     * Created at the end of onCreate, after loadByType has had a chance to set paperTitle.
     */
    AnswerSheetFragment paperLoader;


    /**
     * Receives the message code 1 that each loader posts once its question data is ready.
     */
    @SuppressLint("handlerLeak")
    public Handler handler = new PaperDetailHandler(this);

    /*
     * 页面创建
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, so the title bar is removed
        // ahead of the layout.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_paper_detail);

        // The video id list is static on QuestionOptionViews, so it is loaded once and later
        // instances reuse it while it is non-empty.
        if (QuestionOptionViews.videoIds == null
                || QuestionOptionViews.videoIds.size() == 0) {
            QuestionOptionViews.videoIds = new PaperFlashUpdater()
                    .loadPaperFlash();
        }

        settings = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        findViewById(R.id.layout_guide).setVisibility(View.GONE);// 引导蒙板不显示
        instance = this;
        subjectsNumber = getIntent().getStringExtra("mSubjectsNumber");
        // A missing extra gives -1, which matches no loader branch and so sets exitPending.
        pageType = getIntent().getIntExtra("where", -1);

        // Type 17 is remapped to 7 with paper mode off, so from here on it behaves as type 7.
        if (pageType == 17) {
            isPaperMode = false;
            pageType = 7;
        } else isPaperMode = pageType != 3 && pageType != 4 && pageType != 5;

        paperFlag = getIntent().getStringExtra("isPaper");
        // The top bar gets true for every type except 7 to 9 and 11, where only type 7 in
        // knowledge mode 1 gets true.
        if (TypeCodeChecker.isCodeIn7To9Or11(pageType)) {
            if (pageType == 7) {
                if (ZhiShiGongGuListAty.knowledgeMode == 1) {
                    initTopBar(this, true);
                } else {
                    initTopBar(this, false);
                }
            } else {
                initTopBar(this, false);
            }
        } else {
            initTopBar(this, true);
        }

        viewPager = (ViewPager) findViewById(R.id.paper_detail_viewpager);
        // Swaps ViewPager's private mScroller for a FixedDurationScroller with duration 200, so page
        // changes animate at a fixed speed.
        setScrollDuration(viewPager, 200);
        titleText.setText("答题卡");

        questionStore = XueYiAssetsDbHelper.getInstance(this);    //获取数据库对象
        knowledgeStore = MainDatabaseHelper.getInstance(this);

        // The listener is attached before any data loads, so page changes caused by the loaders
        // are reported too.
        viewPager.addOnPageChangeListener(new PaperPageChangeListener2(this));

        // Must run before AnswerSheetFragment.newInstance, because the loaders set paperTitle; for
        // types 3 to 6 no loader sets it and it stays null.
        loadByType(pageType);

        paperLoader = AnswerSheetFragment.newInstance(pageType, paperFlag, paperTitle, subjectsNumber);

        // Closes a dialog left open on the shared static CustomToast.dialog so it does not cover
        // the new page.
        if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
            CustomToast.dialog.dismiss();
        }
    }

    /**
     * Refreshes the current page's state: it finds the question's draft folder, re-attaches the
     * inner answer pager for fill-in-the-blank questions, and shows the red dot only when that
     * folder holds at least one file.
     */
    final void updatePageState() {
        picturePath = Paths.storageRoot + "/xueyi_tf_online/Pictures/"
                + SessionCache.provinceList.get(viewPager.getCurrentItem()).getAttempts() + "/"
                + SessionCache.provinceList.get(viewPager.getCurrentItem()).getScore();
        if (QuestionHtmlUtil.isFillBlankType(SessionCache.provinceList.get(viewPager.getCurrentItem()).getPageNo())) {
            // Both the inner pager and its adapter must already exist on the fragment in this
            // slot; otherwise the re-attach step is skipped.
            if (pageHolders[viewPager.getCurrentItem() % 3].answerPager != null
                    && pageHolders[viewPager.getCurrentItem() % 3].pagerAdapter != null) {
                pageHolders[viewPager.getCurrentItem() % 3].answerPager.setAdapter(pageHolders[viewPager.getCurrentItem() % 3].pagerAdapter);
                // A negative group code leaves the inner pager on its default page; 0 or more
                // restores that sub-answer index.
                if (SessionCache.provinceList.get(viewPager.getCurrentItem()).getGroupCode() >= 0) {
                    pageHolders[viewPager.getCurrentItem() % 3].answerPager.setCurrentItem(SessionCache.provinceList.get(viewPager.getCurrentItem())
                            .getGroupCode());
                }
            }
        }

        //判断页面显示红点
        File[] files = new File(picturePath).listFiles();
        if (viewPager != null) {
            if (files == null || files.length == 0) {
                pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.GONE);
            } else {
                pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.VISIBLE);
            }
        } else {
            pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 根据传递过来的不同类型加载不同类型的试题
     *
     * @param pageType         页面类型
     */
    private void loadByType(int pageType) {
        //判断显示整卷试题还是知识导图中某个选项对应试题还是根据题号加载试题
        if (TypeCodeChecker.isCodeIn0To2(pageType)) {
            startTime = System.currentTimeMillis();
            showDialog(0);
            loadPaperData(pageType);
        } else if (TypeCodeChecker.isCode7(pageType)) {
            startTime = System.currentTimeMillis();
            // When the id is not a number, selectedIndex keeps its previous value and the parse
            // error is swallowed.
            if (getIntent().getStringExtra("knowledgePointID") != null) {
                try {
                    SessionCache.selectedIndex = Integer.parseInt(getIntent()
                            .getStringExtra("knowledgePointID"));
                } catch (Exception e) {
                }
                // Knowledge mode 1 always starts on the first page; otherwise the start page is
                // the stored record index for this knowledge point id.
                if (ZhiShiGongGuListAty.knowledgeMode == 1) {
                    defaultItem = 0;
                } else {
                    try {
                        defaultItem = knowledgeStore.getRecordIndex(Integer.parseInt(getIntent().getStringExtra("knowledgePointID")));
                    } catch (NumberFormatException e) {
                    }
                }

            }
            loadKnowledgeData();
        } else if (TypeCodeChecker.isCodeIn3To6(pageType)) {
            loadQuestionByNumber();
        } else if (TypeCodeChecker.isCode9(pageType)) {
            startTime = System.currentTimeMillis();
            loadKnowledgeData();
        } else if (TypeCodeChecker.isCodeIn8Or11(pageType)) {
            startTime = System.currentTimeMillis();
            showDialog(0);
            loadKnowledgeData();
        } else if (TypeCodeChecker.isCodeIn10To12(pageType)) {
            startTime = System.currentTimeMillis();
            showDialog(0);
            loadWrongQuestions();
        } else if (TypeCodeChecker.isCodeIn13To15(pageType)) {
            startTime = System.currentTimeMillis();
            showDialog(0);
            loadGoodQuestions();
        } else if (TypeCodeChecker.isCode16(pageType)) {
            startTime = System.currentTimeMillis();
            showDialog(0);
            loadPaperData(pageType);
        } else exitPending = true;

    }

    /**
     * 加载知识错题
     */
    private void loadWrongQuestions() {
        // Integer.parseInt below throws NumberFormatException if the "paperID" extra is missing or
        // not a number.
        String paperId = getIntent().getExtras().getString("paperID");
        position = getIntent().getIntExtra("position", -1);
        paperTitle = getIntent().getStringExtra("paperTitle");

        paperObject = (ExerciseBean) getIntent().getSerializableExtra("paperObject");

        SessionCache.provinceList = new ArrayList<>();
        // The query runs on the calling thread, so the list is complete before message 1 is
        // posted.
        SessionCache.provinceList = questionStore.getQuestionsByPaper(Integer.parseInt(paperId), "QuesAnswerWrong");
        postMessage(handler, null, null, 1);

    }

    /**
     * 加载知识好题
     */
    private void loadGoodQuestions() {
        String paperId = getIntent().getExtras().getString("paperID");
        position = getIntent().getIntExtra("position", -1);
        paperTitle = getIntent().getStringExtra("paperTitle");
        paperObject = (ExerciseBean) getIntent().getSerializableExtra("paperObject");

        SessionCache.provinceList = new ArrayList<>();
        // Same flow as loadWrongQuestions, but it reads from the "QuesGood" table key.
        SessionCache.provinceList = questionStore.getQuestionsByPaper(Integer.parseInt(paperId), "QuesGood");
        postMessage(handler, null, null, 1);
    }

    /**
     * 加载试卷
     *
     * @param pageType
     */
    private void loadPaperData(int pageType) {
        // Type 16 always selects tab 0; other types select the tab whose number is paperId, and
        // nothing is selected when paperId is null.
        paperId = getIntent().getExtras().getString("paperID");
        if (TypeCodeChecker.isCode16(pageType)) {
            selectTab(0);
        } else if (paperId != null) {
            selectTab(Integer.parseInt(paperId));
        }
        position = getIntent().getIntExtra("position", -1);
        if (TypeCodeChecker.isCode16(pageType)) {
            defaultItem = position;
        }
        paperTitle = getIntent().getStringExtra("paperTitle");

        if (getIntent().getSerializableExtra("paperObject") != null) {
            paperObject = (ExerciseBean) getIntent().getSerializableExtra("paperObject");
        }
        downloadPath = "/xueyi_tf_online/download/";
        textSizeView = (TextView) findViewById(R.id.textSize);    //获取文字大小控件
        // The text size in pixels is read from a hidden TextView and passed to the loader thread
        // together with the subject id, paper id and download path; the thread runs while the rest
        // of this method continues.
        PaperLoadThread2 thread = new PaperLoadThread2(this, AccountHelper.getSubjectId(this), paperId, downloadPath, pageType, textSizeView.getTextSize());
        thread.start();

        // The paper record is inserted only when both the database helper and the paper object
        // exist; this runs on the calling thread while the loader thread works.
        if (questionStore == null || paperObject == null) ;
        else questionStore.insertPaper(paperObject);
    }

    /**
     * 加载知识试卷
     */
    private void loadKnowledgeData() {
        // Knowledge mode 1 binds the back listener with true and selects tab -2; other modes bind
        // it with false and select no tab.
        if (ZhiShiGongGuListAty.knowledgeMode == 1) {    //判断知识列表模式
            bindBackListener(this, true);            //添加返回事件
            selectTab(-2);                                //选中tab根据标识
        } else {
            bindBackListener(this, false);            //添加返回事件
        }
        try {
            paperTitle = getIntent().getStringExtra("knowledgePoint");
            //通知主线程数据加载完毕
            postMessage(handler, null, null, 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按题号加载试题
     */
    private void loadQuestionByNumber() {
        // Question numbers and the start page both come from extras, with 0 used for each when
        // absent.
        bindBackListener(this, false);            //添加返回事件
        questionNumber = getIntent().getIntExtra("quesNum", 0);
        defaultItem = getIntent().getIntExtra("defaultItem", 0);
        postMessage(handler, null, null, 1);
    }

    /**
     * 设置viewPager滚动速度
     *
     * @param viewPager
     * @param duration
     */
    private void setScrollDuration(ViewPager viewPager, int duration) {
        // On any reflection failure a toast shows error code 1005 to 1008 and ViewPager keeps its
        // default scroller. The duration is set on the new scroller after it is installed.
        Class<ViewPager> viewPagerClass = ViewPager.class;

        try {
            Field mScroller;
            mScroller = viewPagerClass.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(
                    viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(duration);
        } catch (SecurityException e) {
            CustomToast.show(this, "页面初始化出错" + "(1005)", Toast.LENGTH_SHORT);
        } catch (NoSuchFieldException e) {
            CustomToast.show(this, "文件没有找到" + "(1006)", Toast.LENGTH_SHORT);
        } catch (IllegalArgumentException e) {
            CustomToast.show(this, "设置数据异常" + "(1007)", Toast.LENGTH_SHORT);
        } catch (IllegalAccessException e) {
            CustomToast.show(this, "页面初始化出错" + "(1008)", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only id 0 builds a dialog: an indeterminate progress dialog that the user can cancel. Any
     * other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载离线数据，请稍候...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                dialog = progressDialog;
                break;

            default:
                break;
        }
        return dialog;
    }


    /*
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below then act on this activity's own
        // views.
        super.onClick(v);

        switch (v.getId()) {

            /*
             * 开启草稿纸
             */
            case R.id.base_activity_draft_paper:
                //页面上没有数据时不可开启草稿纸
                if (SessionCache.provinceList != null
                        && SessionCache.provinceList.size() > 0) {
                    if (viewPager.getAdapter() == null
                            || viewPager.getCurrentItem() >= SessionCache.provinceList.size())
                        ;
                    else {
                        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0010_openDraft");    //统计点击草稿纸次数
                        findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
                        findViewById(R.id.top_title_draft_paper).setVisibility(
                                View.VISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        draftView.requestFocus();
                        contentLayout.setBackgroundColor(Color.parseColor("#95FFFFFF"));
                    }
                }
                // The usage event is uploaded even when the guard skipped the action.
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.OPEN_PAPER_EVENT_ID), "打开草稿纸");
                break;

            /*
             * 加入好题本
             */
            case R.id.base_activity_top_add_goodbook_layout:
                if (SessionCache.provinceList != null
                        && SessionCache.provinceList.size() > 0) {
                    if (viewPager.getAdapter() == null
                            || viewPager.getCurrentItem() >= SessionCache.provinceList.size())
                        ;
                    else {
                        FavoriteQuestionHelper.addQuestionToFavorites(this, questionStore,
                                SessionCache.provinceList, viewPager.getCurrentItem());
                    }
                }
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.ADD_GOOD_BOOK_EVENT_ID), "添加好题本");
                break;

            /*
             * 进入答题卡
             */
            case R.id.base_activity_top_answer_sheet_layout:
                if (SessionCache.provinceList != null
                        && SessionCache.provinceList.size() > 0) {
                    if (viewPager.getAdapter() == null
                            || viewPager.getCurrentItem() >= SessionCache.provinceList.size())
                        ;
                    else {
                        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0012_answerCard");    //统计答题卡点击次数
                        try {
                            draftPaperLayout.setVisibility(View.INVISIBLE);
                            titleText.setVisibility(View.VISIBLE);
                            askLayout.setVisibility(View.INVISIBLE);
                            answerSheetLayout.setClickable(false);
                            TypeCodeChecker.isCodeIn3To6(pageType);
                        } catch (Exception e) {
                            CustomToast.show(this, "打开答题卡出错1015", Toast.LENGTH_SHORT);
                        }
                        // On the last question, types outside 7 to 9 and 11, and type 7 in
                        // knowledge mode 1, move to the page after the last question instead of
                        // opening the sheet; the break skips the usage upload.
                        if (currentIndex == SessionCache.provinceList.size() - 1
                                && !TypeCodeChecker.isCodeIn7To9Or11(pageType)) {
                            viewPager.setCurrentItem(SessionCache.provinceList.size());
                            break;
                        } else if (currentIndex == SessionCache.provinceList.size() - 1
                                && pageType == 7
                                && ZhiShiGongGuListAty.knowledgeMode == 1) {
                            viewPager.setCurrentItem(SessionCache.provinceList.size());
                            break;
                        } else openAnswerSheet(PaperDetailFragmentAty.this,
                                    backLayout);
                    }
                }
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.ANSWER_SHEET_EVENT_ID), "进入答题卡");
                break;

            /*
             * 在线答疑
             */
            case R.id.base_activity_top_ask_layout:
                if (SessionCache.provinceList != null
                        && SessionCache.provinceList.size() > 0) {
                    if (viewPager.getAdapter() == null
                            || viewPager.getCurrentItem() >= SessionCache.provinceList.size())
                        ;
                    else {
                        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0013_testQuestionAnswering");    //统计在线答疑点击次数
                        if (!NetworkUtils.isNetworkConnected
                                (this)) {
                            Toast.makeText(this, "提问问题前请连接网络！", Toast.LENGTH_SHORT)
                                    .show();
                            // Breaking here without a network connection also skips the usage
                            // upload for this click.
                            break;
                        } else {
                            submitQuestion(1);
                        }
                    }
                }
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.ASK_BUTTON_EVENT_ID), "在线答疑");
                break;

            /*
             * 清除草稿纸内容
             */
            case R.id.btn_clear:
                draftView.clear();
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.CLEAR_PAPER_EVENT_ID), "清除草稿纸");
                break;

            /*
             * 保存草稿纸内容
             */
            case R.id.btn_save:
                // On success the draft layer closes, the current slot's red dot turns on and the
                // canvas is cleared; on failure the draft stays open with its drawing.
                if (saveSignature(draftView.getSignatureBitmap())) {
                    ToastUtils.showToast(this, "已保存到草稿纸", Toast.LENGTH_SHORT);
                    findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_title_draft_paper).setVisibility(
                            View.INVISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);
                    pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.VISIBLE);
                    draftView.clear();
                } else {
                    ToastUtils.showToast(this, "保存失败", Toast.LENGTH_SHORT);
                }
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.SAVE_PAPER_EVENT_ID), "保存草稿纸");
                break;

            /*
             * 隐藏草稿纸
             */
            case R.id.back_dratf_paper:
                findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                findViewById(R.id.top_title_draft_paper).setVisibility(
                        View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this), SettingsStore
                                .getUsername(this),
                        this.getClass().getName(), getString(R.string.CONCEAL_PAPER_EVENT_ID), "隐藏草稿纸");
                break;
            default:
                break;
        }
    }


    /*
     * 创建图片文件夹目录
     */
    public File createPictureDir(String filePath) {
        // The folder is created under the storage root and returned whether or not mkdirs
        // succeeds; mkdirs also returns false when the folder already exists.
        File dir = new File(Paths.storageRoot, filePath);
        if (!dir.mkdirs())
            Logger.logError("画板", "画板文件夹不存在");
        return dir;
    }

    /*
     * 文件保存成图片
     */
    public void saveBitmapAsJpeg(Bitmap bitmap, File file) throws IOException {
        // JPEG has no alpha channel, so the drawing is painted onto an opaque white bitmap first
        // and transparent areas come out white rather than black.
        Bitmap backGround = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas bitMap = new Canvas(backGround);
        bitMap.drawColor(Color.WHITE);
        bitMap.drawBitmap(bitmap, 0, 0, null);
        OutputStream outStr = new FileOutputStream(file);
        // Compresses at quality 80 directly into the file stream.
        backGround.compress(Bitmap.CompressFormat.JPEG, 80, outStr);
        outStr.close();
    }

    /*
     * 保存草稿纸内容到图片文件夹
     */
    public boolean saveSignature(Bitmap Signature) {
        // Saves the draft for the current question, for example attempts 3, score 105 and time
        // 12345 give Pictures/3/105/105Picture_12345.jpg. Returns false only when an IOException
        // occurs.
        boolean result = false;
        try {
            File file = createPictureDir("/xueyi_tf_online/Pictures/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem()).getAttempts() + "/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem()).getScore());
            String fileName = String.format(SessionCache.provinceList.get(viewPager.getCurrentItem()).getScore() + "Picture_%d.jpg",
                    System.currentTimeMillis());
            File outputFile = new File(file, fileName);
            saveBitmapAsJpeg(Signature, outputFile);
            // The media-scan broadcast lets gallery apps index the new image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(outputFile));
            sendBroadcast(intent);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 在线答疑
     */

    public void submitQuestion(int level) {
        // The level value and the current question are handed to AccountHelper.resolveUserId. Each
        // failure type maps to its own toast code from 10033 to 10038, and any other exception
        // gets a generic network message; the specific catches must come before the Exception
        // catch.
        try {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "提问问题前请连接网络！", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                //获取用户id
                AccountHelper.resolveUserId(this, level, SessionCache.provinceList
                        .get(viewPager.getCurrentItem()));
            }
        } catch (DOMException e) {
            CustomToast.show(this, "获取用户id失败（10033）");
        } catch (ParserConfigurationException e) {
            CustomToast.show(this, "获取用户id失败（10034）");
        } catch (SAXException e) {
            CustomToast.show(this, "获取用户id失败（10035）");
        } catch (IOException e) {
            CustomToast.show(this, "获取用户id失败（10036）");
        } catch (NullPointerException e) {
            CustomToast.show(this, "获取试题数据失败（10037）");
        } catch (IndexOutOfBoundsException e) {
            CustomToast.show(this, "获取试题数据失败（10038）");
        } catch (Exception e) {
            Toast.makeText(this, "数据连接失败，请检查网络后重试", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 打开答题卡
     *
     * @param activity
     * @param layout
     */
    private void openAnswerSheet(Activity activity, RelativeLayout layout) {
        // The flag is set before the page check. On the page after the last question it is reset
        // and nothing is bound, so the sheet opens only over a real question.
        if (!sheetOpen) {
            sheetOpen = true;
            if (viewPager.getCurrentItem() == SessionCache.provinceList.size())
                sheetOpen = false;
            else {
                bindAnswerSheet(activity, layout);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three steps: finish at once when exitPending is set, else close an
        // open draft layer, else defer to handleBack.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitPending)
                    finish();
                else {
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.top_title_draft_paper).setVisibility(
                                View.INVISIBLE);
                        contentLayout.setVisibility(View.INVISIBLE);

                    } else {
                        handleBack();
                    }
                }

                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returns true for back, so the default back handling never runs here. Back leaves only
        // through finish().
        return true;
    }

    /**
     * 绑定答题卡
     * <p/>
     * layout:答题卡布局
     * layout2：关闭答题卡布局
     * answerSheetView： 答题卡列表
     * btnTitle：答题卡title
     *
     * @param activity
     * @param layout
     */
    private void bindAnswerSheet(Activity activity, RelativeLayout layout) {
        // Builds the answer sheet over the current question list and shows it. It hides the
        // answer-sheet button, sets the hand-in button's visibility by page type, and wires the
        // close layout (mode 3) and the back layout (mode 2) to BackNavigationListener.
        answerSheetLayout2 = (RelativeLayout) activity.findViewById(R.id.answer_sheet_layout);
        RelativeLayout layout2 = (RelativeLayout) activity.findViewById(R.id.close_sheet_layout);
        GridView answerSheetView = (GridView) activity.findViewById(R.id.hand_paper_gridv);
        TextView btnTitle = (TextView) activity.findViewById(R.id.hand_pager_title);
        Button handPaperBtn = (Button) activity.findViewById(R.id.hand_paper);
        answerSheetLayout.setVisibility(View.GONE);
        // Runs before the type-7 check below, so type 7 in knowledge mode 1 ends with the hand-in
        // button visible.
        if (TypeCodeChecker.isCodeIn3To6(pageType) || TypeCodeChecker.isCodeIn7To9Or11(pageType)
                || TypeCodeChecker.isCode16(pageType)) {
            handPaperBtn.setVisibility(View.INVISIBLE);
        }
        if (pageType == 7 && ZhiShiGongGuListAty.knowledgeMode == 1) {
            handPaperBtn.setVisibility(View.VISIBLE);
        }

        //显示答题卡title
        if (TypeCodeChecker.isCodeIn0To2(pageType)) {
            btnTitle.setText(paperTitle);
            btnTitle.setVisibility(View.VISIBLE);
        }
        // Old grid cells are removed so reopening the sheet does not show cells from the previous
        // binding.
        if (answerSheetView.getChildCount() > 0) {
            answerSheetView.removeAllViewsInLayout();
        }
        //根据试卷类型显示不同试卷的答题卡
        int paperType = 0;
        if (paperObject != null) {
            String typeString = paperObject.getQuestion();
            try {
                paperType = Integer.parseInt(typeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        answerSheetAdapter = new PaperGridAdapter(this, SessionCache.provinceList, viewPager, answerSheetLayout2, paperFlag, paperType);
        answerSheetView.setAdapter(answerSheetAdapter);
        answerSheetLayout2.setVisibility(View.VISIBLE);
        layout2.setOnClickListener(new BackNavigationListener(activity,
                layout2, answerSheetLayout2, 3, pageType, paperFlag, paperType));
        // minutesSince is evaluated here, so the elapsed time given to the hand-in listener is
        // fixed at the moment the sheet opens.
        handPaperBtn.setOnClickListener(new HandPaperClickListener(this,
                paperTitle, pageType, paperObject, minutesSince(startTime), true, subjectsNumber != null ? subjectsNumber : ""));
        layout.setOnClickListener(new BackNavigationListener(activity, layout,
                answerSheetLayout2, 2, pageType, paperFlag, paperType));
    }

    /**
     * Integer division truncates: 150,000 ms is 150 s and gives 2 minutes, and anything under 60 s
     * gives 0.
     */
    public static int minutesSince(long startTime) {
        return (int) ((System.currentTimeMillis() - startTime) / 1000 / 60);
    }

    /**
     * 返回事件
     */
    private void handleBack() {
        // An open answer sheet is closed first and the top-bar controls are restored. Otherwise
        // the page type decides between finishing and showing a confirmation through CustomToast.
        int paperType = 0;
        if (sheetOpen && answerSheetLayout2 != null) {
            sheetOpen = false;
            draftPaperLayout.setVisibility(View.VISIBLE);
            answerSheetLayout2.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            askLayout.setVisibility(View.VISIBLE);
            answerSheetLayout.setVisibility(View.VISIBLE);
            answerSheetLayout.setClickable(true);
        } else if (TypeCodeChecker.isCodeIn3To6(pageType) || TypeCodeChecker.isCodeIn7To9Or11(pageType)) {
            if (pageType == 7) {
                if (ZhiShiGongGuListAty.knowledgeMode == 1) {
                    // Type 7 in knowledge mode 1 does not finish; it calls CustomToast.show with
                    // an empty message and the value -2.
                    CustomToast.show(this, "", -2);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (TypeCodeChecker.isCodeIn0To2(pageType)) {
            if (SessionCache.provinceList == null
                    || SessionCache.provinceList.size() <= 0) {
                finish();
            }
            String backMsg = getResources().getString(R.string.ques_back_dialog_msgpaper);
            try {
                // The paper type parsed from paperObject is passed as the third argument to
                // CustomToast.show; it stays 0 when paperObject is null or its text is not a
                // number.
                paperType = Integer.parseInt(paperObject.getQuestion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            CustomToast.show(this, backMsg, paperType);
        } else if (TypeCodeChecker.isCode9(pageType) || TypeCodeChecker.isCodeIn13To15(pageType)) {
            CustomToast.show(this, getResources().getString(R.string.ques_back_dialog_msgques), Toast.LENGTH_SHORT);
        } else {
            // Types 10 to 12 and 16 reach this branch and finish directly.
            finish();
        }
    }

    /**
     * 发送消息
     *
     * @param handler
     * @param key
     * @param value
     * @param messageCode
     */
    final void postMessage(Handler handler, String key, String value,
                           int messageCode) {
        // The string pair is attached only when both key and value are non-null; the loaders here
        // pass nulls, so their messages carry only the code.
        Message message = new Message();
        if (key != null && value != null)
            message.getData().putString(key, value);
        message.what = messageCode;
        handler.sendMessage(message);
    }

    @Override
    protected void onRestart() {
        // Recomputes the red dot when the user returns, for example from the gallery.
        super.onRestart();
        //判断页面显示红点
        if (SessionCache.provinceList != null
                && viewPager.getCurrentItem() < SessionCache.provinceList.size()) {
            picturePath = Paths.storageRoot + "/xueyi_tf_online/Pictures/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem()).getAttempts() + "/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem()).getScore();
        } else if (viewPager.getCurrentItem() > 0) {
            picturePath = Paths.storageRoot + "/xueyi_tf_online/Pictures/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem() - 1).getAttempts() + "/"
                    + SessionCache.provinceList.get(viewPager.getCurrentItem() - 1).getScore();
        }
        // When neither branch ran, picturePath keeps its earlier value and may still be null, in
        // which case the dot is left as it was.
        if (picturePath != null) {
            File[] files = new File(picturePath).listFiles();
            if (files == null || files.length == 0) {
                pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.GONE);
            } else {
                pageHolders[viewPager.getCurrentItem() % 3].redPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Static state is reset so the next instance does not see this one's pager, adapter or
        // flags. The region id map is kept only for type 16.
        super.finish();
        finished = true;
        if (SessionCache.regionIdMap != null && !TypeCodeChecker.isCode16(pageType))
            SessionCache.regionIdMap.clear();

        System.gc();
        // The shared dialog is dismissed and cleared so it cannot outlive this activity.
        if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
            CustomToast.dialog.dismiss();
            CustomToast.dialog = null;
        }
        viewPager = null;
        questionStore = null;
        answerSheetLayout2 = null;
        paperTitle = null;
        paperFlag = null;
        paperObject = null;
        downloadPath = null;
        answerSheetAdapter = null;
        sheetOpen = false;
        exitPending = false;
        instance = null;
        System.gc();
    }

    public void showAnswerDialog() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            // The alertDialog field is passed to DialogUtils together with this activity.
            DialogUtils.showActivationError(alertDialog, this);
        }
    }

    public void showPaperMissing(String paperId) {
        if (sharedAlertDialog == null
                || !sharedAlertDialog.isShowing()) {
            // Types 0 to 2 and 16 get a "返回" button wired to handler; the others get a "确定" button
            // with no handler.
            if (TypeCodeChecker.isCodeIn0To2Or16(pageType)) {
                DialogUtils.showErrorDialog(sharedAlertDialog, this, "未找到试题文件", "试卷文件未找到！" +
                        "请检查SdCard是否安装！\n备注：" + paperId + "\n重新下载试卷？", "返回", handler);
            } else
                DialogUtils.showErrorDialog(sharedAlertDialog, this, "未找到试题文件", "试题文件未找到！" +
                        "请检查SdCard是否安装！\n备注：" + paperId, "确定", null);
        }
    }

    /**
     * Deletes the current question's record by its score under "QuesAnswerWrong". If the delete
     * reports failure, neither the list nor the pager changes.
     */
    public void deleteWrongQuestion() {
        int wrongPosition = viewPager.getCurrentItem();
        XueYiAssetsDbHelper questionDBOpe = XueYiAssetsDbHelper.getInstance(this);
        if (questionDBOpe.deleteQuestion(SessionCache.provinceList.get(wrongPosition).getScore(), "QuesAnswerWrong")) {
            SessionCache.provinceList.remove(wrongPosition);
            if (SessionCache.provinceList != null && SessionCache.provinceList.size() > 0) {
                Toast.makeText(this, "错题删除成功", Toast.LENGTH_SHORT).show();
                // A new adapter is set so the pages re-index after the removal; when the list is
                // empty the activity finishes instead.
                pagerAdapter = new PaperPagerAdapter2(this, getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "错题删除成功,该知识点已经没错题记录！", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

}
