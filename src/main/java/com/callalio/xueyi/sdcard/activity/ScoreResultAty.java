/*
 * Shows the result screen after a practice session. It reads the paper type, id, title, score,
 * time and wrong-answer flag from the intent, fills the text views, and, when a paper id is known,
 * charts past scores and lists knowledge points. Its data is the question list in
 * `SessionCache.provinceList`. Entries whose `getEnrolledCount()` is -1 supply knowledge-point
 * ids, and entries at 1 or -1 become answer records that are uploaded or stored locally.
 * `setupResultView` copies the list into `countyList`, `onResume` restores it from that copy, and
 * `finish` clears all three lists. `onCreate` binds views, reads the intent, builds the view and
 * saves records, in that order.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.adapter.HandPaperAdapter;
import com.callalio.xueyi.sdcard.adapter.KnowledgeAdapter;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.ItemBean;
import com.callalio.xueyi.sdcard.bean.PairBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.GradeTableView;
import com.callalio.xueyi.sdcard.customize.MyGridView;
import com.callalio.xueyi.sdcard.customize.MyListview;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.dialog.DialogUtils;
import com.callalio.xueyi.sdcard.exercise.PaperEnterClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.DateFormatter;
import com.callalio.xueyi.sdcard.tools.DbInsertUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.SplitUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习 成绩 界面
 */
public class ScoreResultAty extends BaseActivityCommon {

    /** 得分项*/
    private TextView totalScoreText, thisScoreText;

    /** 答题时间项 和试卷表头*/
    private TextView handleTimeText, paperTypeText;

    /** 知识点列表 */
    private MyListview knowledgeList;

    private KnowledgeAdapter knowledgeAdapter;

    /** 条形图*/
    private GradeTableView gradeTable;

    /** 答题卡 */
    private MyGridView answerGrid;

    /** 答题卡adapter */
    private HandPaperAdapter answerAdapter;

    private boolean hasWrong; //做错
    private String usedTime; //答题用时
    private int count; //自己的得分
    private String paperId; //练习ID

    /** 显示类型文本 */
    private TextView showTypeText;

    private String paperTitle; //试卷名字

    private String subjectsNumber;

    /**
     * Static, reassigned in every onCreate from getInstance, so outside readers see the helper of
     * the most recently created screen.
     */
    public static XueYiAssetsDbHelper dbHelper;

    /** 错误知识点布局 */
    private LinearLayout errorLayout;

    private ScrollView bodyScroll;

    private int paperType;

    AlertDialog loadingDialog;

    /** 错题 和 全卷 按钮 */
    private Button wrongButton, allButton;

    /**
     * Comma-joined "id$code$time" entries built by saveAnswerRecords, e.g.
     * "u1$2$<time>,u2$-2$<time>".
     */
    String lastRecordSummary = "";
    /**
     * One PairBean per recorded question, keyed by the entry's cover URL with value "2$<time>" or
     * "-1$<time>".
     */
    List<PairBean> answerRecords = new ArrayList<PairBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_result);
        bindViews();
        // Finishes the paper screen through its static instance if one is still set.
        if (PaperDetailFragmentAty.instance != null) {
            PaperDetailFragmentAty.instance.finish();
        }
        paperType = getIntent().getIntExtra("PaperType", 0);
        subjectsNumber = getIntent().getStringExtra("mSubjectsNumber");
        // paperId is read only for codes TypeCodeChecker accepts; otherwise it stays null and
        // setupResultView hides the chart and error layout.
        if (TypeCodeChecker.isCodeIn0To2(paperType)) {
            if (getIntent().getStringExtra("PaperId") != null) {
                paperId = getIntent().getStringExtra("PaperId");
            } else {
                paperId = null;
            }
        }
        paperTitle = getIntent().getStringExtra("PaperTitle");
        hasWrong = getIntent().getBooleanExtra("HasWrong", false);
        count = getIntent().getIntExtra("Count", 0);
        usedTime = getIntent().getStringExtra("UsedTime");
        // A missing or "0" time becomes "1" before the minute suffix is added, so "0" shows "1分钟"
        // and "12" shows "12分钟".
        if (usedTime == null) usedTime = "1";
        else if (usedTime.equals("0"))
            usedTime = "1";
        usedTime += "分钟";

        dbHelper = XueYiAssetsDbHelper.getInstance(this);

        initTopBar(this, false);
        setupResultView();
        // Closes the shared CustomToast dialog if it is still showing when results appear.
        if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
            CustomToast.dialog.dismiss();
        }
        saveAnswerRecords();
    }

    /**
     * 自定义方法，设置 成绩结果界面
     */
    private void setupResultView() {
        boolean isPaper;
        setTitleText(getResources().getString(R.string.scoreresult_title));
        // isPaper is true for types 0, 1 and 2 and false otherwise; it is passed to the answer
        // adapter and both listeners.
        if (paperId != null) {
            if (paperType == 0) {
                isPaper = true;
            } else if (paperType == 1) {
                isPaper = true;
            } else if (paperType == 2) {
                isPaper = true;
            } else if (paperType == 7) {
                isPaper = false;
            } else if (paperType == 9) {
                isPaper = false;
            } else {
                if (paperType != 8 && paperType == 11) {}
                isPaper = false;
            }

            List<ExerciseBean> exercises = null;
            List<Float> scores;
            try {
                exercises = dbHelper.getPaperScores(paperId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each ExerciseBean's rank becomes one float bar value, in the order getPaperScores
            // returns them.
            scores = new ArrayList<Float>();
            for (ExerciseBean exercise : exercises) {
                scores.add((float) exercise.getRank());
            }
            gradeTable.values = scores;
            // Scrolls back to the top once the chart has new values.
            bodyScroll.smoothScrollTo(0, 0);

            StringBuilder cateContent = new StringBuilder(); //知识点内容
            // Owner names of -1 entries are joined with the separator "m,xabcdf" and split back
            // apart, e.g. "12m,xabcdf15m,xabcdf" gives ["12","15"] because split drops the
            // trailing empty string.
            StringBuilder cateName = new StringBuilder();
            if (SessionCache.provinceList != null) {
                for (CourseBean course : SessionCache.provinceList) {
                    if (course.getEnrolledCount() == -1) {
                        cateContent.append(course.getLabel() + "m,xabcdf");
                        cateName.append(course.getOwnerName() + "m,xabcdf");
                    }
                }
            }
            String[] cateNameSet = cateName.toString().split("m,xabcdf");
            showKnowledgePoints(SplitUtils.normalize(cateNameSet));
        } else {
            showTypeText.setVisibility(View.GONE);
            gradeTable.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            isPaper = false;
        }
        if (!hasWrong) {
            // With no wrong answers, the wrong-only review button is disabled.
            wrongButton.setEnabled(false);
        }
        paperTypeText.setText(paperTitle);
        handleTimeText.setText(usedTime);
        if (SessionCache.provinceList != null)
			totalScoreText.setText("总题数：" + SessionCache.provinceList.size() + " 道");
        thisScoreText.setText(count + "");
        // A fresh copy of the current list that onResume assigns back into provinceList.
        SessionCache.countyList = new ArrayList<>();
        if (SessionCache.provinceList != null) {
            SessionCache.countyList.addAll(SessionCache.provinceList);
        }

        answerAdapter = new HandPaperAdapter(this, isPaper);
        // Both buttons open the same listener type, with codes 4 and 5 and no start index (-1).
        wrongButton.setOnClickListener(new PaperEnterClickListener(this, 4, -1, isPaper, subjectsNumber));
        allButton.setOnClickListener(new PaperEnterClickListener(this, 5, -1, isPaper, subjectsNumber));
        answerGrid.setAdapter(answerAdapter);
    }

    //根据知识点集合，显示知识点
    private void showKnowledgePoints(String[] cateNameSet) {
        MainDatabaseHelper classifyDbHelper = MainDatabaseHelper.getInstance(this);
        List<ItemBean> mExamItemBeans = classifyDbHelper.getQuesCategoriesByIds(cateNameSet);

        if (mExamItemBeans == null || mExamItemBeans.size() < 0) {
            knowledgeList.setVisibility(View.INVISIBLE);
        } else {
            XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(this);
            dbHelper.initSubjectTable(this);
            for (int i = 0; i < mExamItemBeans.size(); i++) {
                // 三级、二级、一级知识点下都没有题目时移除
                if (dbHelper.queryQuestionsByField(Integer.parseInt(mExamItemBeans.get(i).getName()), XueYiAssetsDbHelper.subjectTable, "KnowledgePointID03", false).size() <= 0
                        && dbHelper.queryQuestionsByField(Integer.parseInt(mExamItemBeans.get(i).getName()), XueYiAssetsDbHelper.subjectTable, "KnowledgePointID02", false).size() <= 0
                        && dbHelper.queryQuestionsByField(Integer.parseInt(mExamItemBeans.get(i).getName()), XueYiAssetsDbHelper.subjectTable, "KnowledgePointID01", false).size() <= 0) {
                    mExamItemBeans.remove(i);
                    // Stepping back after a removal makes the item that shifted into slot i get
                    // checked on the next pass.
                    i--;
                }
            }
            knowledgeAdapter = new KnowledgeAdapter(this, mExamItemBeans);
            // The static mode is set to 0 before the list adapter is attached.
            ZhiShiGongGuListAty.knowledgeMode = 0;
            knowledgeList.setAdapter(knowledgeAdapter);
            knowledgeList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SessionCache.countyList != null) {
            // Puts back the copy saved in setupResultView, as long as finish has not cleared it.
            SessionCache.provinceList = SessionCache.countyList;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        paperTypeText = (TextView) findViewById(R.id.txtPaperType);
        handleTimeText = (TextView) findViewById(R.id.txtHandleTime);
        totalScoreText = (TextView) findViewById(R.id.txtToalScore);
        thisScoreText = (TextView) findViewById(R.id.txtThisScore);
        answerGrid = (MyGridView) findViewById(R.id.answerGridView);
        showTypeText = (TextView) findViewById(R.id.txtShowType);
        wrongButton = (Button) findViewById(R.id.btnWrong_parser);
        gradeTable = (GradeTableView) findViewById(R.id.gradetableview);
        answerGrid = (MyGridView) findViewById(R.id.answerGridView);
        allButton = (Button) findViewById(R.id.btnAll_parser);
        gradeTable = (GradeTableView) findViewById(R.id.gradetableview);
        errorLayout = (LinearLayout) findViewById(R.id.errorKnowledgeLayout);
        bodyScroll = (ScrollView) findViewById(R.id.body_layout);
        knowledgeList = (MyListview) findViewById(R.id.list_knowledge_name);
    }

    /**
     * Walks provinceList, which must be non-null here: count 1 adds value "2$<time>" and summary
     * code "$2$", count -1 adds value "-1$<time>" and summary code "$-2$", and other counts are
     * skipped. Records are stored through DbInsertUtil when no network is available and otherwise
     * sent by UploadBehaviorThread2.
     */
    public void saveAnswerRecords() {
        String time = DateFormatter.formatNow("yyyy/MM/dd HH:mm:ss");
        for (CourseBean course : SessionCache.provinceList) {
            if (course.getEnrolledCount() == 1) {
                answerRecords.add(new PairBean(course.getCoverUrl(), "2$" + time));
                if (lastRecordSummary.length() == 0) {
                    lastRecordSummary = course.getCoverUrl() + "$2$" + time;
                } else {
                    lastRecordSummary += "," + course.getCoverUrl() + "$2$" + time;
                }
            } else if (course.getEnrolledCount() == -1) {
                answerRecords.add(new PairBean(course.getCoverUrl(), "-1$" + time));
                if (lastRecordSummary.length() == 0) {
                    lastRecordSummary = course.getCoverUrl() + "$-2$" + time;
                } else {
                    lastRecordSummary += "," + course.getCoverUrl() + "$-2$" + time;
                }
            }
        }
        if (lastRecordSummary.length() != 0 && answerRecords.size() != 0) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DbInsertUtil.insertPairs(this, answerRecords);
            } else {
                new UploadBehaviorThread2(this).start();
            }
        }
    }

    /** 显示对话框 */
    public void showLoading() {
        // Calls DialogUtils only when loadingDialog is null or not already showing.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            DialogUtils.showActivationError(loadingDialog, ScoreResultAty.this);
        }
    }

    /** 练习结束  */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so onResume and later screens find all three lists null.
        SessionCache.provinceList = null;
        SessionCache.countyList = null;
        SessionCache.cityList = null;
    }

    /**
     * Built with this activity so the handler can reach its fields.
     */
    Handler resultHandler = new UploadResultHandler(this);
}
