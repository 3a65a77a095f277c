/*
 * Shows the exercise history for one subject: a header of line-chart items, one per record, above
 * a ListView fed by RecordAdapter. onCreate builds the views, reads the intent extras, then shows
 * a dialog and loads records on a worker thread; onRestart reloads the same way. The static
 * helpers take the activity through a WeakReference. They fill the shared ExamQuesHelper.quesList
 * from a parsed paper file or from database rows, then start the transcript or exam screen. They
 * report back through sendUiMessage codes 5, 6 and 7.
 */
package com.callalio.xueyi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.xueyi.adapter.RecordAdapter;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.config.StoragePaths;
import com.callalio.xueyi.customview.LineChartView;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.QuesTypeDbHelper;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.IntegerResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.record.RecordHelper;
import com.callalio.xueyi.record.RecordListener;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.parse.XyParser;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row clicks and the back button go to listener objects built with this activity. Loading
 * runnables and the static helpers report back through the handler.
 */
public class ExerciseRecordInfoAty extends FragmentActivity {
    private ListView recordListView;
    private LinearLayout chartContainer;
    private LayoutInflater inflater;
    /**
     * Created in onCreate before anything can send to it; sendUiMessage and sendEmptyUiMessage do
     * nothing while it is null.
     */
    private ExerciseRecordHandler2 handler;
    private TextView titleView;
    /**
     * Created empty in readIntentExtras before loading starts, and shared by reference with the
     * adapter, the chart rows and getSubjectRecords.
     */
    List<SubjectRecordBean> subjectRecords;
    RecordAdapter adapter;
    private View headView;
    private ProgressDialog progressDialog;
    /**
     * Static, so every instance shares it. onCreate sets it only once, from
     * ExamModule.getCallback(), and loadRecordDetails calls it without a null check.
     */
    static RecordHelper checker;
    RecordListener listener = new ExerciseRecordOpenCallback(this);

    /**
     * Filled from intent extras; source and sourceId default to -1 and recordId to 0 when the
     * extra is absent.
     */
    String recordTime;
    int source;
    int sourceId;
    int recordId;

    /**
     * @return the subjectRecords
     */
    public List<SubjectRecordBean> getSubjectRecords() {
        // Returns the live list rather than a copy, so callers see and can change what the adapter
        // and charts show.
        return subjectRecords;
    }

    /**
     * The order matters: initViews must come first because bindListeners needs recordListView and
     * startLoading needs progressDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XueyiLayoutIds.exercise_record_info_aty);
        ExamModule.addActivity(this);
        handler = new ExerciseRecordHandler2(this);
        initViews();
        // The checker is assigned only when it is still null and the module supplies a callback,
        // so a later activity reuses the first one.
        if (checker == null) {
            if (ExamModule.getCallback() != null) {
                checker = ExamModule.getCallback();
            }
        }
        bindListeners();
        readIntentExtras();
        startLoading();
    }

    // bind click listeners
    private void bindListeners() {
        recordListView.setOnItemClickListener(new RecordInfoItemClickListener(
                this));
        findViewById(IdResources.exe_base_activity_common_top_back_layout).setOnClickListener(new ExerciseRecordFinishListener(this));
    }

    final void showProgress() {
        progressDialog.show();
    }

    /**
     * Coming back from a screen opened here reloads on a worker thread. The dialog is shown again
     * because onStop dismissed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showProgress();
        new Thread(new ExerciseRecordLoadRunnable(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }

    /**
     * Parses the downloaded paper for the record, merges the record's answers and keeps only wrong
     * questions, then opens the transcript screen. Three paths are built: the download folder, the
     * per-user extraction folder under app files, and the per-user image folder on external
     * storage.
     */
    static void prepareAndOpenPaper(SubjectRecordBean rBean,
                                    WeakReference<ExerciseRecordInfoAty> wRef) {
        String topExtractPath = ExamModule.sdCardPath + "/xueyi_tf_online/download";
        //解压后的路径
        String paperPath = ExamModule.getApplication().getFilesDir() + "/" + SettingsPrefs.getUserId(ExamModule.getApplication()) + "/dir" + rBean.getSubjectId() + "_" + rBean.getSourceId();
        //图片路径
        String sdPaperPath = StoragePaths.externalStorageDir + "/xueyi/" + ExamModule.getApplication().getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString("UserID", "") + "paper_image/" + rBean.getSourceId() + "/";
        // Taken once up front; if the activity has been collected, parsing still runs but no
        // screen is started.
        ExerciseRecordInfoAty aty = wRef.get();
        try {
            // The text size in pixels is divided by the screen density, e.g. 32 px at density 2.0
            // gives 16.
            ExamQuesHelper.quesList = XyParser.splitAndParse(rBean.getSubjectId(), topExtractPath,
                    paperPath, sdPaperPath, "" + rBean.getSourceId(), ExamModule
                            .getApplication().getResources().getDimensionPixelSize(DimenResources.textContentSize) / ExamModule.getDensity(), rBean
                            .getSourceId(), 0, 0);
            ExamQuesHelper.getAnswerRightCount();
            ExamQuesHelper.applyScanTronAnswers(ExamQuesHelper.quesList, rBean);
            ExamQuesHelper.filterWrongQues(true);
        } catch (Exception e) {
            // delete the downloaded paper file
            File xml = new File(topExtractPath + "/" + "TFXT_1_" + rBean.getSubjectId() + "_" + rBean.getSourceId() + "_xml.xy");
            // The downloaded file is removed so the broken paper is not parsed again. The user is
            // told on the UI thread, and nothing is opened.
            if (xml.exists()) {
                xml.delete();
            }
            if (aty != null) {
                aty.runOnUiThread(new ExerciseRecordCorruptFileRunnable(aty));
            }
            e.printStackTrace();
            return;
        }
        if (aty == null) {
            return;
        }
        Intent i = new Intent(aty, ExamModule.transcriptsClass);
        i.putExtra("source", rBean.getSource());
        i.putExtra("sourceId", rBean.getSourceId());
        i.putExtra("bankId", rBean.getSubjectId());
        i.putExtra("gradeId", rBean.getGradeId());
        i.putExtra("examName", ExamQuesHelper.quesList.get(0).getQuesTitle());
        i.putExtra("rightCount", "" + ExamQuesHelper.getCorrectCount());
        i.putExtra("wrongCount", "" + ExamQuesHelper.getWrongCount());
        i.putExtra("usedTime", rBean.getUsedTime());
        i.putExtra("handleTime", rBean.getRecordTime());
        i.putExtra("id", rBean.getId());
        if (ExamQuesHelper.getCorrectCount() > 0) {
            // The percentage is correct answers divided by getAnswerRightCount(), with two
            // decimals. For example, 7 of 8 gives 87.50. With zero correct answers the string "0"
            // is sent, and no division takes place.
            float accuracy = ExamQuesHelper.getCorrectCount()
                    / (ExamQuesHelper.getAnswerRightCount() + 0.0f) * 100.0f;
            DecimalFormat format = new DecimalFormat("##0.00");
            String result = format.format(accuracy);
            i.putExtra("accuracy", result);
        } else {
            i.putExtra("accuracy", "0");
        }
        if (aty != null) {
            aty.startActivity(i);
            // Code 6 tells the handler the transcript has been started.
            aty.sendUiMessage(6, null);
        }
    }

    /**
     * Dismissing here keeps the dialog from staying attached while the activity is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the exam screen to continue the record. mWhere is derived from the record's source and
     * reDo is 0. Afterwards it sends code 5 with the bean to the handler.
     */
    static void openExamActivity(SubjectRecordBean bean,
                                 WeakReference<ExerciseRecordInfoAty> wRef) {
        ExerciseRecordInfoAty aty = wRef.get();
        if (aty != null) {
            Intent i = new Intent(aty, ExamModule.examQuesClass);
            i.putExtra("mWhere", ExamQuesAty.mapCode(bean.getSource()));
            i.putExtra("sourceId", bean.getSourceId());
            i.putExtra("paperId", "" + bean.getSourceId());
            i.putExtra("source", bean.getSource());
            i.putExtra("subjectId", bean.getSubjectId());
            i.putExtra("bankId", bean.getSubjectId());
            i.putExtra("reDo", 0);
            i.putExtra("usedTime", bean.getUsedTime());
            i.putExtra("id", bean.getId());
            aty.startActivity(i);
            aty.sendUiMessage(5, bean);
        }
    }

    /**
     * Loads the questions named by params from the database and rebuilds ExamQuesHelper.quesList.
     * Node items that share a question ID are grouped under a new parent, and every item gets a
     * running position.
     */
    static void buildQuesInfos(SubjectRecordBean rBean,
                                       List<ParamBean> params, WeakReference<ExerciseRecordInfoAty> wRef) {
        List<QuesInfo> tmpQuesList = ExamDatabaseHelper.getInstance(
                ExamModule.getApplication()).loadQuestions(params);
        List<QuesInfo> quesInfoList = new ArrayList<QuesInfo>();
        List<QuesInfo> quesList2;
        List<String> tmpIDList = new ArrayList<String>();
        int position = 0;
        ExerciseRecordInfoAty aty = wRef.get();
        for (QuesInfo qInfo : tmpQuesList) {
            int index = qInfo.getNodeIndex();
            // Only the first node item of each question ID builds a group; later items with that
            // ID are skipped here because the inner loop already collected them.
            if (qInfo.isNode() && !tmpIDList.contains(qInfo.getQuesID())) {
                int j = 0;
                qInfo.setPosition(position++);
                qInfo.setQuesTitle(rBean.getTitle());
                tmpIDList.add(qInfo.getQuesID());
                QuesInfo ql2 = new QuesInfo();
                quesList2 = new ArrayList<QuesInfo>();
                ql2.setShouldSplit(true);
                ql2.setQuesID(qInfo.getQuesID());
                ql2.setQuesType(QuesTypeDbHelper.getInstance(
                        ExamModule.getApplication()).getQuesTypeName(
                        qInfo.getQuesTypeID()));
                qInfo.setQuesType(QuesTypeDbHelper.getInstance(
                        ExamModule.getApplication()).getQuesTypeName(
                        qInfo.getQuesTypeID()));
                // the root question uses the record title, like its sub-questions
                ql2.setQuesTitle(rBean.getTitle());
                // The synthetic parent carries the root body, knowledge IDs and bank of its first
                // item, and is marked to be split.
                ql2.setQuesBody(qInfo.getRootBody());
                ql2.setKnowledgeIDs(qInfo.getKnowledgeIDs());
                ql2.setBankID(qInfo.getBankID());

                quesList2.add(qInfo);
                for (QuesInfo qi : tmpQuesList) {
                    // Items with the same node index as the first one are skipped, so the first
                    // item is not added twice. Any duplicate with that index is dropped.
                    if (qi.getQuesID().equals(qInfo.getQuesID())
                            && qi.getNodeIndex() != index) {
                        qi.setQuesType(QuesTypeDbHelper.getInstance(
                                ExamModule.getApplication()).getQuesTypeName(
                                qi.getQuesTypeID()));
                        qi.setQuesTitle(rBean.getTitle());
                        // Siblings continue from the running count. For example, take [A node0, A
                        // node1, B plain]: A0 gets 0, A1 gets 1, and position ends at 2, so B gets
                        // 2. The result is [group A{A0, A1}, B].
                        qi.setPosition(position + j++);
                        quesList2.add(qi);
                    }
                }

                position += j;
                ql2.setQuesInfos(quesList2);
                quesInfoList.add(ql2);
            } else if (!qInfo.isNode()) {
                qInfo.setQuesTitle(rBean.getTitle());
                qInfo.setPosition(position++);
                qInfo.setQuesType(QuesTypeDbHelper.getInstance(
                        ExamModule.getApplication()).getQuesTypeName(
                        qInfo.getQuesTypeID()));
                quesInfoList.add(qInfo);
            }
        }
        tmpQuesList.clear();
        // Replaces the shared list, then applies the record's answers and keeps only the wrong
        // questions.
        ExamQuesHelper.quesList = quesInfoList;
        ExamQuesHelper.applyScanTronAnswers(ExamQuesHelper.quesList, rBean);
        ExamQuesHelper.getAnswerRightCount();
        ExamQuesHelper.filterWrongQues(true);
    }

    /**
     * Turns a record's answer-sheet JSON into question parameters. Either it hands IDs from the
     * checker to the UI thread, or it builds the question list locally and opens the transcript or
     * exam screen.
     */
    static void loadRecordDetails(
            SubjectRecordBean bean2, int requestCode,
            WeakReference<ExerciseRecordInfoAty> wRef) {
        String scanStr = bean2.getScanTron();
        int id2 = bean2.getId();
        // 获取答题记录的ID
        int reId = bean2.getReId();
        // A non-zero reId takes the place of the record's own id in the "id" extra.
        if (reId != 0) {
            id2 = reId;
        }
        List<ParamBean> pbList = new ArrayList<ParamBean>();
        try {
            // Each element gives "qid" and "itemIndex". Any exception ends the loop and is only
            // logged, leaving whatever entries were already read.
            JSONArray array = new JSONArray(scanStr);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = array.optJSONObject(i);
                ParamBean pb = new ParamBean();
                pb.setQuesId(jo.optString("qid"));
                pb.setNodeIndex(jo.optInt("itemIndex"));
                pbList.add(pb);
            }
        } catch (Exception e) {
            Logger.logError("ExerciseRecordAty", e.toString());
        }
        List<String> tmpIDList = checker.convertParams(pbList);
        // A non-empty ID list goes with the record to ExerciseRecordFetchRunnable on the UI
        // thread, and no screen is opened here.
        if (tmpIDList != null && tmpIDList.size() > 0) {
            Logger.logError("WTF", tmpIDList.toString());
            ExerciseRecordInfoAty aty = wRef.get();
            if (aty != null) {
                aty.runOnUiThread(new ExerciseRecordFetchRunnable(aty, tmpIDList,
                        bean2));
            }
        } else {
            buildQuesInfos(bean2, pbList, wRef);
            ExerciseRecordInfoAty aty = wRef.get();
            if (aty != null) {
                Intent i = null;
                // Finished records (isFinish 1) open the transcript, others the exam screen.
                // requestCode 2 picks mWhere 50 or 5; any other code picks 54 or 6.
                if (bean2.getIsFinish() == 1) {
                    i = new Intent(aty, ExamModule.transcriptsClass);
                    if (requestCode == 2) {
                        i.putExtra("mWhere", 50);
                    } else {
                        i.putExtra("mWhere", 54);
                    }
                    i.putExtra("source", bean2.getSource());
                    i.putExtra("sourceId", bean2.getSourceId());
                    i.putExtra("bankId", bean2.getSubjectId());
                    i.putExtra("rightCount", "" + bean2.getRightCount());
                    i.putExtra("examName", bean2.getTitle());
                    i.putExtra("usedTime", bean2.getUsedTime());
                    i.putExtra("accuracy", bean2.getAverageAccuracy());
                    i.putExtra("handleTime", bean2.getRecordTime());
                } else {
                    i = new Intent(aty, ExamModule.examQuesClass);
                    if (requestCode == 2) {
                        i.putExtra("mWhere", 5);
                    } else {
                        i.putExtra("mWhere", 6);
                    }
                }
                // These extras apply to both branches, overwriting any of the same keys set above.
                i.putExtra("source", bean2.getSource());
                i.putExtra("usedTime", bean2.getUsedTime());
                i.putExtra("sourceId", bean2.getSourceId());
                i.putExtra("bankId", bean2.getSubjectId());
                i.putExtra("gradeId", bean2.getGradeId());
                i.putExtra("id", id2);
                aty.startActivity(i);
                // Code 7 tells the handler a screen was started.
                aty.sendUiMessage(7, null);
            }
        }
    }

    /**
     * Uses a pooled Message so obj can travel with the code; it is dropped silently if the handler
     * is null.
     */
    final void sendUiMessage(int code, Object obj) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = code;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    // show the progress dialog and load the records on a worker thread
    private void startLoading() {
        // The dialog is not cancelable, so it stays until hideProgress or onStop dismisses it.
        progressDialog.show();
        new Thread(new ExerciseRecordListRunnable(this)).start();
    }

    /**
     * Clears every chart row and inflates one per record again, for use after the list has
     * changed.
     */
    final void rebuildChartViews() {
        int count = chartContainer.getChildCount();
        // 移除所有ChartView视图
        chartContainer.removeViews(0, count);
        // 重新设置每个ChartView的显示内容
        int v = 1;
        // Chart indices start at 0 and labels at 1. For example, three records give charts 0, 1, 2
        // labelled "1", "2", "3". The record itself is only counted.
        int index = 0;
        LineChartView chart;
        int i1;
        TextView tv;
        for (SubjectRecordBean bean : subjectRecords) {
            View linearView = inflater
                    .inflate(XueyiLayoutIds.line_chart_view_item, null);
            chart = (LineChartView) linearView
                    .findViewById(IdResources.lineChartView);
            chart.setIndex(index);
            i1 = v++;
            tv = (TextView) linearView
                    .findViewById(IdResources.lineChartDateTV);
            tv.setText("" + i1);

            chartContainer.addView(linearView);
            index++;
        }
    }

    // display data in page
    final void showRecordList() {
        // 折线图
        int v = 1;
        // Appends chart rows without clearing and adds the header on each call, so repeated calls
        // duplicate rows; rebuildChartViews is the clearing path.
        int index = 0;

        LineChartView chart;
        int i1;
        TextView tv;
        for (SubjectRecordBean bean : subjectRecords) {
            View linearView = inflater
                    .inflate(XueyiLayoutIds.line_chart_view_item, null);
            chart = (LineChartView) linearView
                    .findViewById(IdResources.lineChartView);
            chart.setIndex(index);
            i1 = v++;
            tv = (TextView) linearView
                    .findViewById(IdResources.lineChartDateTV);
            tv.setText("" + i1);

            chartContainer.addView(linearView);
            index++;
        }
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set.
        recordListView.addHeaderView(headView);
        adapter = new RecordAdapter(subjectRecords, this);
        recordListView.setAdapter(adapter);
    }

    /**
     * Called without an isShowing check, unlike onStop.
     */
    final void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Like sendUiMessage but without a payload; dropped if the handler is null.
     */
    final void sendEmptyUiMessage(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    private void readIntentExtras() {
        // The list is created here, after initViews and before startLoading, so it exists when the
        // loader thread begins.
        subjectRecords = new ArrayList<SubjectRecordBean>();
        Intent intent = getIntent();
        recordTime = intent.getStringExtra("recordTime");
        source = intent.getIntExtra("source", -1);
        sourceId = intent.getIntExtra("sourceId", -1);
        recordId = getIntent().getIntExtra("id", 0);
    }

    // initialize views
    private void initViews() {
        // The title shows the "subjectName" extra after a fixed prefix.
        inflater = LayoutInflater.from(this);
        // 找到recordListView
        recordListView = (ListView) findViewById(IdResources.exeRecordInfoLV);
        titleView = (TextView) findViewById(IdResources.exe_base_activity_common_top_mid_textv);
        titleView.setTextSize(getResources()
                .getInteger(IntegerResources.ctvBigTS));
        titleView.setText(String.format("练习历史 | %s",
                getIntent().getStringExtra("subjectName")));
        // 初始化折线图视图
        headView = inflater.inflate(XueyiLayoutIds.line_chart_view_head, null);
        // The chart container lives inside the header view, which is only attached to the list in
        // showRecordList.
        chartContainer = (LinearLayout) headView
                .findViewById(IdResources.lineChartHeadContainer);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("加载数据中");
        // With setCancelable(false), back presses cannot close the dialog while loading runs.
        progressDialog.setCancelable(false);
    }
}
