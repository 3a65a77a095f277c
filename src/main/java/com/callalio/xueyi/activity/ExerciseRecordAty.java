/*
 * Screen that lists a user's exercise records, grouped by subject and then by date, using
 * bar-chart views in a list header. Each subject bar starts a background reload for that subject,
 * and each date bar fills the adapter straight from the local database. Background work reports
 * back through sendUiMessage and the weakly held activity. The static helpers turn a chosen record
 * into a question list in ExamQuesHelper's static state, then open either the exam screen or the
 * transcript screen. The sync button pages records from a signed web request, with isRequesting
 * keeping only one request in flight.
 */
package com.callalio.xueyi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.q;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.IntegerResources;
import com.callalio.xueyi.LayoutResources;
import com.callalio.xueyi.adapter.RecordAdapter2;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.baseclass.BaseAty;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.config.StoragePaths;
import com.callalio.xueyi.customview.HistogramView;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.db.QuesTypeDbHelper;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.NetClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.parse.XyParser;
import com.callalio.xueyi.record.RecordHelper;
import com.callalio.xueyi.record.RecordListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the exercise-record list; registered as the click listener of every subject and
 * date bar it creates.
 */
public class ExerciseRecordAty extends BaseAty implements View.OnClickListener {
    /**
     * 展示最多展示的数量
     */
    static public int maxRecordCount = 10;
    /**
     * 一次最多能显示的试卷数量
     */
    public static int displayLimit = 10;
    /**
     * Pull-to-refresh list whose refreshable view is the same ListView held in listView.
     */
    PullToRefreshListView pullListView;
    /**
     * Backing list handed to recordAdapter at construction.
     */
    List<SubjectRecordBean> listItems = new ArrayList<SubjectRecordBean>();
    boolean loadingFlag = false;
    /**
     * Page number for the sync request; loadPage resets it to 1 whenever the network is
     * unavailable.
     */
    int currentPage = 1;

    LayoutInflater inflater;
    TextView emptyView;
    TextView quesCountTextView;//总练习
    TextView subjectTextView;//学科
    private LinearLayout subjectContainer;//学科容器
    private ListView listView;
    LinearLayout dateContainer; //具体日期容器
    List<SubjectRecordBean> allRecords;//所有练习记录
    private List<SubjectRecordBean> subjectRecords;//学科列表
    private List<SubjectRecordBean> filteredRecords;
    RecordAdapter2 recordAdapter;
    private View headerView;
    /**
     * Static helper taken from ExamModule.getCallback() the first time any instance is created;
     * checkAndOpenRecord relies on it being set.
     */
    static RecordHelper scanCheckHelper;
    RecordListener recordCallback = new RecordSelectListener(this);
    ProgressDialog loadingDialog;
    /**
     * Set to null in onDestroy so sendUiMessage silently drops messages from threads that outlive
     * the activity.
     */
    private ExerciseRecordHandler uiHandler;
    long lastSyncTime;
    ProgressDialog syncDialog;//同步数据对话框

    /**
     * Guard flag: while true, loadPage sends no new request, and a network loss during a sync
     * takes the fallback reload path.
     */
    boolean isRequesting = false;

    /**
     * 1 while records are listed per subject; onClick sets it to 2 after a date bar is picked, and
     * checkAndOpenRecord uses that to choose the mWhere code.
     */
    int queryType = 1;//默认为学科

    /**
     * One-slot holder for the currently selected subject bar; null means none is selected yet.
     */
    HistogramView arrayHistogramView[] = new HistogramView[1];
    /**
     * One-slot holder for the currently selected date bar; reloadRecords clears it on every
     * subject change.
     */
    HistogramView arrayHistogramViewDate[] = new HistogramView[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before initViews and setupListView, since showSubjects may
        // already post a message through sendUiMessage.
        uiHandler = new ExerciseRecordHandler(this);
        inflater = LayoutInflater.from(this);
        setContentView(LayoutResources.exe_record_aty);
        initViews();
        setupListView();

        // Only the first instance fills the static helper; later instances reuse it.
        if (scanCheckHelper == null) {
            if (ExamModule.getCallback() != null) {
                scanCheckHelper = ExamModule.getCallback();
            }
        }
    }

    /**
     * Wires the list, loads the subject bars and attaches the click handlers; initViews must have
     * run first, because headerView and the record lists are created there.
     */
    private void setupListView() {
        // The header has to be added before setAdapter, so it is added first.
        pullListView.getRefreshableView().addHeaderView(headerView);
        // Only pulling from the bottom is enabled, so the refresh gesture acts as "load more".
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//底部加载更多
        pullListView.setOnRefreshListener(new RecordRefreshListener(this));
        recordAdapter = new RecordAdapter2(listItems, this);
        pullListView.setAdapter(recordAdapter);
        //设置数据
        showSubjects(ExamDbHelper.getInstance(ExamModule
            .getApplication()).getSubjects());

        //点击查看对应的解析还是做题
        listView.setOnItemClickListener(new RecordItemClickListener(this));
        //设置返回事件
        setBackClickListener(new CloseClickListener(this));
        //设置同步按钮事件
        titleRightButton.setOnClickListener(new StartProgressClickListener(this));
    }

    /**
     * Requests one page of exercise records (20 per page) for the current user from the web
     * service and queues it; the listeners handle the reply or the error.
     */
    void loadPage(int page) {
        if (NetworkUtils.isNetworkAvailable(this)) {

            // A sync already in flight causes this call to be ignored, so repeated taps do not
            // queue duplicate requests.
            if (!isRequesting) {
                isRequesting = true;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("bankid", "0");
                params.put("date", "");
                params.put("pagesize", "20");
                params.put("curpage", String.valueOf(page));
                params.put("userid", SettingsPrefs.getUserId(this));
                // Parameters are signed into the URL; bankid "0" and an empty date are sent
                // unchanged on every page.
                String url = new NetClient(this).
                    buildSignedUrl("http://api.example/TF_Ques/GetExerciseRecordByUserIdAndBankIdAndDate.aspx", params);
                Logger.logWarn("WTF", url);
                q request = new q(0,
                    url, new SyncResponseListener(this), new SyncErrorListener(this));
                ExamModule.getRequestQueue().a(request);
            }
        } else {

            // Without a network, the sync attempt is stamped with the current time and its
            // progress dialog is closed.
            lastSyncTime = System.currentTimeMillis();
            if (syncDialog.isShowing()) {
                syncDialog.dismiss();
            }
            // If a sync was running when the network dropped, the flag is cleared, paging restarts
            // at 1 and the list is reloaded from local data in a background thread.
            if (isRequesting) {
                isRequesting = false;
                currentPage = 1;
                showLoading();
                new LoadRecordListThread(this).start();
                ExamModule.showToast("网络连接中断，同步数据失败！");
            } else {
                currentPage = 1;
                ExamModule.showToast("暂无网络连接，无法同步数据！");
            }

        }
    }

    /**
     * Handles taps on histogram bars: type 0 bars are subjects, type 1 bars are dates. Tapping the
     * bar that is already selected does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof HistogramView) {
            HistogramView histogramView = (HistogramView) v;
            if (histogramView.getType() == 0) {
                if (arrayHistogramView[0] == histogramView) {
                    //学科没变化
                } else {
                    //学科变化
                    showLoading();//显示加载数据框
                    // The bar's tag is the SubjectRecordBean that showSubjects attached, so its
                    // position in subjectRecords is remembered for the next subject rebuild.
                    SubjectRecordBean subjectRecordBean = (SubjectRecordBean) histogramView.getTag();
                    selectedSubjectIndex = subjectRecords.indexOf(subjectRecordBean);
                    // The previous bar is recoloured to the normal green and the new one to the
                    // selected blue before it becomes the stored selection.
                    arrayHistogramView[0].setColor(getResources()
                        .getColor(ColorResources.lightGreen));
                    histogramView.setColor(getResources()
                        .getColor(ColorResources.lightBlue));
                    arrayHistogramView[0] = histogramView;
                    queryType = 1;
                    reloadRecords(subjectRecordBean.getSubjectId());
                }
            } else if (histogramView.getType() == 1) {
                //查看具体日期的记录
                if (arrayHistogramViewDate[0] == histogramView) {
                    //日期没变化
                } else {
                    arrayHistogramViewDate[0].setColor(getResources()
                        .getColor(ColorResources.lightGreen));
                    // Header text shows this date's count against the selected subject's total,
                    // e.g. a date bar with 3 and a subject with 12 gives "当前3次 | 共计12次".
                    quesCountTextView.setText(String.format(
                        "当前%s次 | 共计%s次",
                        "" + ((SubjectRecordBean) histogramView.getTag()).getRecordCount(),
                        "" + ((SubjectRecordBean) arrayHistogramView[0].getTag()).getRecordCount()
                    ));
                    histogramView.setColor(getResources()
                        .getColor(ColorResources.lightBlue));
                    arrayHistogramViewDate[0] = histogramView;
                    // The query runs with type 1 and the static id lists cleared; the type becomes
                    // 2 afterwards so later record taps know a date was chosen.
                    queryType = 1;
                    ExamDbHelper.sourceList = "";
                    ExamDbHelper.recordIdList = "";
                    recordAdapter.replaceRecords(ExamDbHelper.getInstance(ExamModule
                        .getApplication()).getRecordsByDate((SubjectRecordBean) histogramView.getTag(), queryType));
                    queryType = 2;
                }
            }
        }
        // The sync button listener is set again after every click.
        titleRightButton.setOnClickListener(new StartProgressClickListener(this));

    }

    /**
     * 重新根据学科获取对应的试卷历史
     *
     * @param subjectId
     */
    private void reloadRecords(int subjectId) {
        // Clears the current records and the static id lists, resets displayLimit and the date
        // selection, then loads the given subject's records in a background thread.
        allRecords.clear();

        ExamDbHelper.sourceList = "";
        ExamDbHelper.recordIdList = "";
        displayLimit = 10;
        // The old date bars belong to the previous subject, so the date selection is dropped.
        arrayHistogramViewDate[0] = null;
        queryType = 1;
        new Thread(new LoadRecordsTask(this, subjectId))
            .start();
    }


    /**
     * Position of the selected subject in subjectRecords, or -1 before the first selection; it
     * survives showSubjects rebuilds so the same position is selected again.
     */
    private int selectedSubjectIndex = -1;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        // Closes the loading dialog so it is not left open while the activity is stopped.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any exam screen that is still open is finished whenever this screen comes back to the
        // foreground.
        if (ExamQuesAty.activity != null) {
            ExamQuesAty.activity.finish();
        }
        System.gc();
    }

    /**
     * True between onResume and onStop.
     */
    boolean isResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Static and given only a weak reference, so it can run off the UI thread without keeping the
     * activity alive. It parses the record's downloaded paper into ExamQuesHelper.quesList, marks
     * the answers, and opens the transcript screen.
     */
    static void openExerciseResult(SubjectRecordBean record, WeakReference<ExerciseRecordAty> activity) {
        String xmlPath = ExamModule.sdCardPath + "/xueyi_tf_online/download";
        String imgTempPath = ExamModule.getApplication().getFilesDir() + "/" +
            SettingsPrefs.getUserId(ExamModule.getApplication())
            + "/" + "dir" + record.getSubjectId() + "_" + record.getSourceId();
        // Image folder built from external storage, the stored UserID and the record's source id.
        String imagePath = StoragePaths.externalStorageDir + "/xueyi/" + ExamModule.getApplication().getSharedPreferences("SETTINGInfos", Activity.MODE_PRIVATE).getString("UserID", "") + "paper_image/" + record.getSourceId() + "/";
        ExerciseRecordAty aty = activity.get();
        try {

            // The text size is passed in density-independent units: pixel size divided by screen
            // density.
            ExamQuesHelper.quesList = XyParser.splitAndParse(record.getSubjectId(), xmlPath, imgTempPath, imagePath, record.getSourceId() + "", ExamModule.getApplication()
                .getResources().getDimensionPixelSize(DimenResources.textContentSize) / ExamModule.getDensity(), record.getSourceId(), 0, 0);
            ExamQuesHelper.getAnswerRightCount();
            ExamQuesHelper.applyScanTronAnswers(ExamQuesHelper.quesList, record);
            ExamQuesHelper.filterWrongQues(true);
        } catch (Exception e) {
            e.printStackTrace();//删除错误的文件
            // A parse failure deletes the cached paper file, so it is fetched again next time, and
            // tells the user on the UI thread that the file is damaged.
            File file = new File(xmlPath + "/" + "TFXT_1_" + record.getSubjectId() + "_" + record.getSourceId() + "_xml.xy");
            if (file.exists()) {
                file.delete();
            }
            if (aty != null) {
                aty.runOnUiThread(new ExamFileDamagedTask(aty));
            }
            return;
        }

        // Nothing is opened if the activity has already been collected.
        if (aty == null) {
            return;
        }
        Intent intent = new Intent(aty, ExamModule.transcriptsClass);
        intent.putExtra("source", record.getSource());
        intent.putExtra("sourceId", record.getSourceId());
        intent.putExtra("bankId", record.getSubjectId());
        // The paper title is read from the first parsed question, so this needs at least one
        // question in quesList.
        intent.putExtra("examName", ExamQuesHelper.quesList.get(0).getQuesTitle());
        intent.putExtra("rightCount", "" + ExamQuesHelper.getCorrectCount());//每一卷正确题数
        intent.putExtra("wrongCount", "" + ExamQuesHelper.getWrongCount());//每一卷错题数
        intent.putExtra("usedTime", record.getUsedTime());
        intent.putExtra("id", record.getId());
        intent.putExtra("gradeId", record.getGradeId());
        intent.putExtra("handleTime", record.getRecordTime());
        // Accuracy is the correct count over getAnswerRightCount(), as a percentage with two
        // decimals: 7 correct out of 10 gives "70.00". When nothing is correct the string "0" is
        // sent and no division is made.
        if (ExamQuesHelper.getCorrectCount() > 0) {
            intent.putExtra(
                "accuracy",
                new DecimalFormat("##0.00").format(ExamQuesHelper.getCorrectCount() * 1.0f / (ExamQuesHelper.getAnswerRightCount() + 0.0f) * 100));
        } else {
            intent.putExtra("accuracy", "0");
        }
        if (aty != null) {
            aty.startActivity(intent);
            // Code 6 tells the handler that the transcript screen was opened.
            aty.sendUiMessage(6, null);
        }
    }

    //打开做题
    static void openExercise(SubjectRecordBean record, WeakReference<ExerciseRecordAty> activity) {
        ExerciseRecordAty aty = activity.get();
        if (aty != null) {
            Intent intent = new Intent(aty, ExamModule.examQuesClass);
            intent.putExtra("mWhere", ExamQuesAty.mapCode(record.getSource()));
            intent.putExtra("sourceId", record.getSourceId());
            intent.putExtra("paperId", record.getSourceId() + "");
            intent.putExtra("source", record.getSource());
            intent.putExtra("subjectId", record.getSubjectId());
            intent.putExtra("bankId", record.getSubjectId());
            intent.putExtra("reDo", 0);
            intent.putExtra("usedTime", record.getUsedTime());
            intent.putExtra("id", record.getId());
            aty.startActivity(intent);
            aty.sendUiMessage(5, record);
        }
    }

    /**
     * 根据参数，显示错题或所有题，并且产生考试信息
     *
     * @param record
     * @param callback
     */
    static void buildQuestionList(SubjectRecordBean record, List<ParamBean> callback, WeakReference<ExerciseRecordAty> activityWeakReference) {
        List<QuesInfo> totalQuesInfos = ExamDatabaseHelper.getInstance(
            ExamModule.getApplication()).loadQuestions(callback);
        List<QuesInfo> totalList = new ArrayList<QuesInfo>();//最终用来显示的列表
        List<String> existIds = new ArrayList<String>();//已处理过的父题目id
        int index = 0;
        ExerciseRecordAty exerciseRecordAty = activityWeakReference.get();
        for (QuesInfo ques : totalQuesInfos) {
            int nodeIndex = ques.getNodeIndex();
            // existIds makes each group be built only once; a sibling met later in the outer loop
            // is a node whose id is already in existIds, so neither branch adds it again.
            if (ques.isNode() && (!existIds.contains(ques.getQuesID()))) {//为parentid，则将同一个parentid下的号码处理
                //添加父节点本身
                ques.setPosition(index);
                ques.setQuesTitle(record.getTitle());
                index++;
                existIds.add(ques.getQuesID());
                // The container gets the parent's id, the parent body as its stem, and the
                // parent's knowledge points and bank; it gets no position of its own.
                QuesInfo splitQues = new QuesInfo();
                List<QuesInfo> questions = new ArrayList<QuesInfo>();
                splitQues.setShouldSplit(true);//为分割的题目集合
                splitQues.setQuesID(ques.getQuesID());//其id为其父id
                splitQues.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(ques.getQuesTypeID()));//设置类型
                ques.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(ques.getQuesTypeID()));//设置类型

                splitQues.setQuesTitle(record.getTitle());
                splitQues.setQuesBody(ques.getRootBody());//其题干为父题目题干
                splitQues.setKnowledgeIDs(ques.getKnowledgeIDs());//知识点
                splitQues.setBankID(ques.getBankID());//设置题库
                questions.add(ques);//将第一个题目的添加,相当于将父节点为第一道题目的情况处理
                // Scans the whole list for other parts with the same id and a different node
                // index, so the list is walked once per group.
                for (QuesInfo inNode : totalQuesInfos) {//获取其同parentid的题目列表
                    if (inNode.getQuesID().equals(ques.getQuesID())
                        && inNode.getNodeIndex() != nodeIndex) {
                        inNode.setQuesType(QuesTypeDbHelper.getInstance(ExamModule
                            .getApplication()).getQuesTypeName(inNode.getQuesTypeID()));
                        inNode.setQuesTitle(record.getTitle());
                        inNode.setPosition(index);
                        questions.add(inNode);
                        index++;
                    }
                }
                splitQues.setQuesInfos(questions);//将处理好的题目列表做为此父节点的子节点列表
                totalList.add(splitQues);//开始下一个循环
            } else if (!ques.isNode()) {
                ques.setQuesTitle(record.getTitle());
                ques.setPosition(index);//设置位置
                ques.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(ques.getQuesTypeID()));//设置类型
                totalList.add(ques);
                index++;
            }
        }
        // The loaded list is cleared once its items have been moved into totalList.
        totalQuesInfos.clear();//清空，减少资源的消耗
        ExamQuesHelper.quesList = totalList;//纳入做题列表中去
        // After replacing the shared list, the answer sheet is applied, objective answers are
        // scored, and only the wrong questions are kept.
        ExamQuesHelper.applyScanTronAnswers(ExamQuesHelper.quesList, record);
        ExamQuesHelper.getAnswerRightCount();//计算客观题对错
        ExamQuesHelper.filterWrongQues(true);//过滤，此处为错题
    }

    /**
     * Opens a record: parses its answer sheet, then either hands off to StartExerciseTask or
     * builds the wrong-question list and opens the transcript screen (finished) or the exam screen
     * (unfinished).
     */
    static void checkAndOpenRecord(final SubjectRecordBean item, int queryType, WeakReference<ExerciseRecordAty> activityWeakReference) {
        //进入方式为错题或做题模式
        String paramStr = item.getScanTron();
        List<ParamBean> callback = new ArrayList<ParamBean>();
        int id = item.getId();
        int reId = item.getReId();
        // A nonzero reId takes the place of the record id sent as "id".
        if (reId != 0) {
            id = reId;
        }
        // Each element of the answer-sheet JSON array gives a question id ("qid") and a part index
        // ("itemIndex"). A parse error is only logged, so callback may be empty or hold only the
        // items before the error.
        try {
            JSONArray array = new JSONArray(paramStr);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.optJSONObject(i);
                ParamBean param = new ParamBean();
                param.setQuesId(obj.optString("qid"));
                param.setNodeIndex(obj.optInt("itemIndex"));
                callback.add(param);
            }
        } catch (Exception e) {
            Logger.logError("ExerciseRecordAty", e.toString());
        }
        // When the helper returns any ids, they are handled by StartExerciseTask on the UI thread,
        // and the question list is not built here.
        List<String> distIds = scanCheckHelper.convertParams(callback);

        if (distIds != null && distIds.size() > 0) {
            Logger.logError("WTF", distIds.toString());
            final ExerciseRecordAty aty = activityWeakReference.get();
            if (aty != null) {
                aty.runOnUiThread(new StartExerciseTask(aty, distIds, item));
            }
        } else {

            buildQuestionList(item, callback, activityWeakReference);
            ExerciseRecordAty aty = activityWeakReference.get();
            if (aty != null) {
                Intent intent;
                if (item.getIsFinish() == 1) {
                    intent = new Intent(aty, ExamModule.transcriptsClass);
                    // queryType 2 (a date was picked) selects code 50 for the transcript and 5 for
                    // the exam screen; otherwise 54 and 6 are used.
                    if (queryType == 2) {
                        intent.putExtra("mWhere", 50);
                    } else {
                        intent.putExtra("mWhere", 54);
                    }
                    intent.putExtra("source", item.getSource());
                    intent.putExtra("sourceId", item.getSourceId());
                    intent.putExtra("bankId", item.getSubjectId());
                    intent.putExtra("rightCount", "" + item.getRightCount());
                    intent.putExtra("examName", item.getTitle());
                    intent.putExtra("usedTime", item.getUsedTime());
                    intent.putExtra("accuracy", item.getAverageAccuracy());
                    intent.putExtra("handleTime", item.getRecordTime());
                } else {
                    intent = new Intent(aty, ExamModule.examQuesClass);
                    if (queryType == 2) {
                        intent.putExtra("mWhere", 5);
                    } else {
                        intent.putExtra("mWhere", 6);
                    }
                }
                // These extras are set for both targets; for transcripts they overwrite the same
                // keys with the same values.
                intent.putExtra("source", item.getSource());
                intent.putExtra("sourceId", item.getSourceId());
                intent.putExtra("bankId", item.getSubjectId());
                intent.putExtra("gradeId", item.getGradeId());
                intent.putExtra("id", id);
                aty.startActivity(intent);
                // Code 7 tells the handler that a record was opened.
                aty.sendUiMessage(7, null);
            }
        }
    }

    /**
     * Posts a message to the UI handler from any thread. Once onDestroy has nulled the handler,
     * calls do nothing.
     */
    final void sendUiMessage(int what, Object obj) {
        if (uiHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * 显示学科列表
     */
    void showSubjects(List<SubjectRecordBean> subjectRecords) {
        // The given subjects are copied into the field list, which the bar tags and
        // selectedSubjectIndex refer to.
        this.subjectRecords.clear();
        this.subjectRecords.addAll(subjectRecords);
        // The selection is cleared first, so the loop below can select exactly one bar: the first
        // loop item that matches.
        arrayHistogramView[0] = null;
        showLoading();//显示加载数据
        // With no subjects, the empty-state message is posted instead of building bars.
        if (subjectRecords.size() == 0) {
            sendUiMessage(LOAD_STH_NO_RECORD, null);
        } else {
            int count = subjectContainer.getChildCount();
            // maxRecordCount starts at 10 and rises to the largest subject count; subjects with 4
            // and 25 records give 25.
            maxRecordCount = 10;
            // All old bars are removed before the new set is added.
            subjectContainer.removeViews(0, count);
            for (SubjectRecordBean item : this.subjectRecords) {
                if (item.getRecordCount() > maxRecordCount) {
                    maxRecordCount = item.getRecordCount();
                }
                View root = inflater.inflate(LayoutResources.histogram_view, null);
                HistogramView histogramView = (HistogramView) root.findViewById(IdResources.histogramView);
                // The bean is stored as the tag because onClick reads it back to know which
                // subject was tapped.
                histogramView.setTag(item);
                histogramView.setOnClickListener(this);
                histogramView.setCount(item.getRecordCount());
                if (arrayHistogramView[0] == null) {
                    // On the first build the first subject is selected; on later builds the
                    // subject at the remembered position is selected. Either way its records are
                    // reloaded.
                    if (selectedSubjectIndex == -1) {
                        //第一次默认第一科目
                        selectedSubjectIndex = this.subjectRecords.indexOf(item);
                        arrayHistogramView[0] = histogramView;
                        histogramView.setColor(getResources().getColor(ColorResources.lightBlue));
                        reloadRecords(item.getSubjectId());
                        //给histogram选中
                    } else if (this.subjectRecords.indexOf(item) == selectedSubjectIndex) {
                        //此时已有选中，需要加载
                        selectedSubjectIndex = subjectRecords.indexOf(item);
                        arrayHistogramView[0] = histogramView;
                        histogramView.setColor(getResources().getColor(ColorResources.lightBlue));
                        reloadRecords(item.getSubjectId());
                    }
                }
                // Type 0 marks this as a subject bar for onClick.
                histogramView.setType(0);

                TextView contentTV = (TextView) root.findViewById(IdResources.tvContentInHistogramView);
                contentTV.setText(item.getSubjectName());
                subjectContainer.addView(root);
            }
        }
    }

    /**
     * Sets up the sync dialog as a horizontal bar from 0 to 100 that starts at 1. It cannot be
     * dismissed by back; only its cancel button, handled by RestartExerciseDialogListener, closes
     * it.
     */
    private void setupSyncDialog() {
        syncDialog.setIcon(DrawableRes.ic_launcher);
        syncDialog.setMax(100);
        syncDialog.setProgress(1);
        syncDialog.setIndeterminate(false);
        syncDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消",
            new RestartExerciseDialogListener(this));
        syncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        syncDialog.setTitle("正在同步练习记录！");
        syncDialog.setCancelable(false);
    }

    private void initViews() {
        //加载数据对话框
        loadingDialog = new ProgressDialog(this);

        //同步数据进度框
        syncDialog = new ProgressDialog(this);
        showLoading();
        setupSyncDialog();

        pullListView = (PullToRefreshListView) findViewById(IdResources.exeHistoryAtyPTRLV);
        listView = pullListView.getRefreshableView();

        // An empty BitmapDrawable replaces the list's selection highlight.
        listView.setSelector(new BitmapDrawable());
        findViews();
        titleRightImage.setVisibility(View.GONE);
        /**
         * 空视图
         */
        emptyView = new TextView(this);
        emptyView.setTextSize(getResources().getInteger(IntegerResources.ctvBigTS));
        emptyView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(layoutParams);
        setMidView(emptyView);
        /**
         * 头部视图
         */
        headerView = inflater.inflate(LayoutResources.histogram_lv_head_layout, null);

        subjectTextView = (TextView) headerView.findViewById(IdResources.subjectTV);
        quesCountTextView = (TextView) headerView.findViewById(IdResources.tvQuesCountInHistogramView);
        subjectContainer = (LinearLayout) headerView.findViewById(IdResources.subjectLayout);
        dateContainer = (LinearLayout) headerView.findViewById(IdResources.dateLayout);

        // The record lists are created here, so showSubjects and reloadRecords can run only after
        // initViews.
        allRecords = new ArrayList<SubjectRecordBean>();
        subjectRecords = new ArrayList<SubjectRecordBean>();
        filteredRecords = new ArrayList<SubjectRecordBean>();

        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText("同步");
    }

    /**
     * Shows a loading dialog that back cannot dismiss; it stays until hideLoading or onStop closes
     * it.
     */
    final void showLoading() {
        loadingDialog.setTitle("正在加载数据");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    final void hideLoading() {
        loadingDialog.dismiss();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a still-open exam screen finishes it and reloads the record list in the
        // background, because that exam may have changed the records; otherwise nothing is
        // reloaded.
        if (ExamQuesAty.activity != null) {
            ExamQuesAty.activity.finish();
            //重新加载列表
            new LoadRecordListThread(this).start();
        }
        System.gc();
    }

    /**
     * Message code posted by showSubjects when there are no subjects; it differs from the codes 5,
     * 6 and 7 used for opened records.
     */
    private static final int LOAD_STH_NO_RECORD = 1367;


}
