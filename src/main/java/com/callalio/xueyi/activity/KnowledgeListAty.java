/*
 * Shows a subject's knowledge-point tree for the "好题本" or "错题本" book, and lets the user open any
 * node's questions in practise or browse mode. onCreate builds the views, setupLists wires the
 * listeners and starts LoadKnowledgeThread for the tree, and syncRecords requests the user's
 * operation records page by page. If the network drops while a sync is running, syncRecords
 * reloads the tree instead. createLevelView turns one KnowledgeLevelBean into a row with nested
 * second- and third-level rows, tagging each clickable view "level,name" so that onClick can split
 * the tag and call openLevel, which starts LoadQuestionsThread. Fields such as where,
 * selectedLevel, subjectName, subjectId and needRefresh are static, so their values outlive any
 * single instance.
 */
package com.callalio.xueyi.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.adapter.KnowledgeTreeAdapter;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.baseclass.BaseAty;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.MiscResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.IntegerResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.parse.NetClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.parse.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class KnowledgeListAty extends BaseAty implements View.OnClickListener {
    private ListView subjectList;
    /**
     * Loaded from resources only while null, so the first instance fills these arrays and later
     * instances reuse them.
     */
    private static int[] subjectIds;
    private static String[] subjectNames;

    static int tabIndex = 0;
    static String subjectName = "";
    //　标识进入此页面的页面位置
    static int where = -1;
    /**
     * Set by openLevel from the clicked tag's level before the question loader thread starts.
     */
    static int selectedLevel = 0;
    public static int subjectId = -1;

    /**
     * Public flag: onRestart reloads the tree once when it is set and then clears it; onCreate
     * clears it after the first load.
     */
    public static boolean needRefresh = false;

    KnowledgeTreeAdapter treeAdapter;
    KnowledgeListHandler uiHandler;
    DrawerLayout drawerLayout;
    long lastSyncTime;

    RadioButton exerciseBtn;
    RadioButton scanBtn;
    TextView titleView = null;
    LayoutInflater inflater;
    ListView knowledgeList;

    /**
     * createLevelView appends every operation icon and label it creates, so refreshOperationState
     * can restyle all of them in one pass.
     */
    List<ImageView> scanIcons;
    List<TextView> operationTexts;

    /**
     * Text shown on every operation button and in the count prefix; refreshOperationState picks
     * the exercise icon only when this is "练习".
     */
    String operationLabel = "练习";
    LinearLayout listContainer;
    /**
     * True while a record request is outstanding; syncRecords uses it both to refuse a second
     * request and to tell a dropped sync from an idle call.
     */
    boolean syncing = false;
    ProgressDialog syncDialog, loadingDialog;

    /**
     * Page number sent as curpage; reset to 1 whenever syncRecords finds no network.
     */
    int curPage = 1;

    private int iconRes = DrawableRes.iv_exe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(XueyiLayoutIds.knowledge_list_aty);
        inflater = LayoutInflater.from(this);
        scanIcons = new ArrayList<>();
        operationTexts = new ArrayList<>();

        uiHandler = new KnowledgeListHandler(this);

        loadingDialog = new ProgressDialog(KnowledgeListAty.this);
        loadingDialog.setTitle("加载数据中，请稍后");

        // With cancelling off, the back key cannot close it, so it stays up until hideLoading
        // dismisses it.
        loadingDialog.setCancelable(false);

        where = getIntent().getIntExtra("mWhere", -1);

        initViews();
        setupLists();
        // The user's operation records are fetched from the service; the tree reloads when done.
        syncRecords(curPage);

        // Cleared after the initial load has started, so a flag raised earlier does not cause a
        // second reload in onRestart.
        needRefresh = false;
    }

    private void initViews() {
        findViews();
        setTitleRightImage();
        listContainer = (LinearLayout) findViewById(IdResources.listContainer);
        initSyncDialog();

        exerciseBtn = (RadioButton) findViewById(IdResources.goodBookAtyExerciseBtn);
        scanBtn = (RadioButton) findViewById(IdResources.goodBookAtyScanBtn);

        // The title is built in code and set as the bar's middle view, with its size, colour and
        // centring applied below.
        titleView = new TextView(this);

        if (subjectIds == null) {
            subjectIds = getResources().getIntArray(MiscResources.arraySubjectId_GaoZhong);
        }
        if (subjectNames == null) {
            subjectNames = getResources().getStringArray(MiscResources.Subject);
        }

        // Only where == 31 keeps the good-book title and button texts; any other value, including
        // the -1 default, gets the wrong-question title and labels.
        if (where == 31) {
            titleView.setText(String.format("%s | %s", "好题本", getSubjectName()));
        } else {
            scanBtn.setText("错题浏览");
            exerciseBtn.setText("错题练习");
            titleView.setText(String.format("%s | %s", "错题本", getSubjectName()));
        }

        titleView.setTextSize(getResources().getInteger(IntegerResources.ctvBigTS));
        titleView.setTextColor(0xffffffff);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(lp);
        this.setMidView(titleView);

        drawerLayout = (DrawerLayout) findViewById(IdResources.goodBookDrawerLayout);
        subjectList = (ListView) findViewById(IdResources.goodBookAtyListView);
        knowledgeList = (ListView) findViewById(IdResources.goodBookAtyExpandableListView);
    }

    @Override
    public void onClick(View v) {
        // Every tag read here was built in createLevelView as id + "," + name, so the comma is
        // present.
        String str = (String) v.getTag();

        // For a tag "12,Functions", level is "12" and nodeName is "Functions"; a name that
        // contains further commas keeps them, because only the first comma splits.
        String level = str.substring(0, str.indexOf(","));
        String nodeName = str.substring(str.indexOf(",") + 1, str.length());
        openLevel(level, nodeName);
    }

    /**
     * Builds the row for data.get(i): a first-level node, one child row per second-level entry,
     * and third-level rows when a second-level name packs several nodes joined by "--". Fold touch
     * listeners are attached only when children exist, and each count label asks ExamDbHelper2 for
     * the number of questions under that node.
     */
    final View createLevelView(final int i, ViewGroup parent, List<KnowledgeLevelBean> data) {
        View rootView = inflater.inflate(XueyiLayoutIds.animate_tv, parent, false);

        TextView operationTV1 = (TextView) rootView.findViewById(IdResources.nodeOperationTV);
        operationTV1.setText(operationLabel);

        ImageView ivOperation = (ImageView) rootView.findViewById(IdResources.ivOperation);
        scanIcons.add(ivOperation);
        if (operationLabel.equals("浏览")) {
            ivOperation.setImageResource(DrawableRes.iv_scan);
        }

        // The tag format "id,name" is what onClick parses; the same string is set on the label,
        // the icon and the row layout.
        operationTV1.setTag(data.get(i).getHighestLevel() + "," + data.get(i).getHighestLevelName());
        ivOperation.setTag(data.get(i).getHighestLevel() + "," + data.get(i).getHighestLevelName());

        operationTV1.setOnClickListener(KnowledgeListAty.this);
        ivOperation.setOnClickListener(KnowledgeListAty.this);

        LinearLayout nodeTopLayout = (LinearLayout) rootView.findViewById(IdResources.nodeTopLayout);
        nodeTopLayout.setTag(data.get(i).getHighestLevel() + "," + data.get(i).getHighestLevelName());

        operationTexts.add(operationTV1);

        TextView nodeContentTV = (TextView) rootView.findViewById(IdResources.nodeContentTV);
        TextView countTV = (TextView) rootView.findViewById(IdResources.nodeCountTV);

        ImageView expandBTN = (ImageView) rootView.findViewById(IdResources.expandBTN);

        expandBTN.setImageResource(DrawableRes.unfold_btn_normal_lev1);
        nodeContentTV.setText(data.get(i).getHighestLevelName());

        // The count text reads like "练习：5道", using the current operationLabel as its prefix.
        countTV.setText(operationLabel + "：" + ExamDbHelper2.getInstance(ExamModule.getApplication()).countByKnowledge(subjectId, data.get(i).getHighestLevel(), getSubjectId()) + "道");

        final LinearLayout nodeContainerLayout = (LinearLayout) rootView.findViewById(IdResources.nodeContainerLayout);

        int secondLevelCounts = data.get(i).getSecondLevelCounts();
        // The boolean tag starts as false; the fold listeners receive this container together with
        // the expand button.
        nodeContainerLayout.setTag(false);

        // A node with no second level shows the non-expandable button image and gets no fold
        // listeners below.
        if (secondLevelCounts == 0) {
            expandBTN.setImageResource(DrawableRes.kbtn_normal_lev1);
        }

        for (int j = 0; j < secondLevelCounts; j++) {
            View childView2 = inflater.inflate(XueyiLayoutIds.animate_tv, null);
            final LinearLayout nodeTopLayout2 = (LinearLayout) childView2.findViewById(IdResources.nodeTopLayout);
            TextView operationTV = (TextView) childView2.findViewById(IdResources.nodeOperationTV);
            String nodeID = data.get(i).getSecondLevelID(j);

            operationTV.setText(operationLabel);
            operationTexts.add(operationTV);

            ImageView ivOperation2 = (ImageView) childView2.findViewById(IdResources.ivOperation);
            scanIcons.add(ivOperation2);
            if (operationLabel.equals("浏览")) {
                ivOperation2.setImageResource(DrawableRes.iv_scan);
            }

            ImageView expandBTN2 = (ImageView) childView2.findViewById(IdResources.expandBTN);
            expandBTN2.setImageResource(DrawableRes.unfold_btn_normal_lev2);

            final TextView countTV2 = (TextView) childView2.findViewById(IdResources.nodeCountTV);
            TextView nodeContentTV2 = (TextView) childView2.findViewById(IdResources.nodeContentTV);
            String nodeName = data.get(i).getSecondName(j);

            final LinearLayout nodeContainerLayout2 = (LinearLayout) childView2.findViewById(IdResources.nodeContainerLayout);
            nodeContainerLayout2.setTag(false);

            // A name like "A--B--C" with id "5--6--7" becomes the second-level row (5, A) with
            // third-level children (6, B) and (7, C).
            if (nodeName.contains("--")) {
                String[] strings = nodeName.split("--");
                String[] strings1 = nodeID.split("--");

                Logger.logWarn("KnowledgeListAty", "strings = " + Arrays.toString(strings));
                Logger.logWarn("KnowledgeListAty", "strings1 = " + Arrays.toString(strings1));

                // The second-level row keeps only the first segment of the id and the name; the
                // remaining segments become the third-level rows below.
                nodeID = strings1[0];
                nodeName = strings[0];

                operationTV.setTag(nodeID + "," + nodeName);
                ivOperation2.setTag(nodeID + "," + nodeName);
                nodeTopLayout2.setTag(nodeID + "," + nodeName);

                operationTV.setOnClickListener(KnowledgeListAty.this);
                ivOperation2.setOnClickListener(KnowledgeListAty.this);

                // The loop runs over the id segments and indexes the name segments with the same
                // k, so both strings need the same number of "--" parts.
                for (int k = 1; k < strings1.length; k++) {
                    View childView3 = inflater.inflate(XueyiLayoutIds.animate_tv, null);
                    LinearLayout nodeTopLayout3 = (LinearLayout) childView3.findViewById(IdResources.nodeTopLayout);

                    TextView operationTV2 = (TextView) childView3.findViewById(IdResources.nodeOperationTV);
                    operationTV2.setText(operationLabel);

                    ImageView ivOperation3 = (ImageView) childView3.findViewById(IdResources.ivOperation);
                    ImageView expandBTN3 = (ImageView) childView3.findViewById(IdResources.expandBTN);
                    expandBTN3.setImageResource(DrawableRes.btn_normal_lev3);

                    nodeTopLayout3.setTag(strings1[k] + "," + strings[k]);
                    operationTV2.setTag(strings1[k] + "," + strings[k]);
                    ivOperation3.setTag(strings1[k] + "," + strings[k]);
                    nodeTopLayout3.setTag(strings1[k] + "," + strings[k]);

                    operationTV2.setOnClickListener(KnowledgeListAty.this);
                    nodeTopLayout3.setOnClickListener(KnowledgeListAty.this);
                    ivOperation3.setOnClickListener(KnowledgeListAty.this);

                    operationTexts.add(operationTV2);
                    scanIcons.add(ivOperation3);
                    if (operationLabel.equals("浏览")) {
                        ivOperation3.setImageResource(DrawableRes.iv_scan);
                    }

                    TextView nodeContentTV3 = (TextView) childView3.findViewById(IdResources.nodeContentTV);
                    TextView countTV3 = (TextView) childView3.findViewById(IdResources.nodeCountTV);
                    ImageView blockBTN = (ImageView) childView3.findViewById(IdResources.expandBTN);

                    blockBTN.setOnTouchListener(new KnowledgeListBlockTouchListener(this));
                    nodeContentTV3.setText(strings[k]);

                    // These fold listeners are reassigned on every pass of the loop, so they are
                    // only attached when at least one third-level row exists.
                    expandBTN2.setOnTouchListener(new KnowledgeListFoldLev2TouchListener(this, nodeContainerLayout2, expandBTN2));

                    nodeTopLayout2.setOnTouchListener(new KnowledgeListFoldLev2TouchListenerAlt(this, nodeContainerLayout2, expandBTN2));

                    countTV3.setText(operationLabel + "：" + ExamDbHelper2.getInstance(ExamModule.getApplication())
                            .countByKnowledge(subjectId, strings1[k], getSubjectId()) + "道");

                    nodeContainerLayout2.addView(childView3);
                }
            } else {
                // A single node has nothing to unfold, so it shows the plain level-two image and
                // its row layout takes clicks directly.
                expandBTN2.setImageResource(DrawableRes.btn_normal_lev2);
                expandBTN2.setOnTouchListener(new KnowledgeListBlockTouchListenerAlt(this));

                operationTV.setTag(nodeID + "," + nodeName);
                ivOperation2.setTag(nodeID + "," + nodeName);
                nodeTopLayout2.setTag(nodeID + "," + nodeName);

                operationTV.setOnClickListener(KnowledgeListAty.this);
                nodeTopLayout2.setOnClickListener(KnowledgeListAty.this);
                ivOperation2.setOnClickListener(KnowledgeListAty.this);
            }

            // nodeID here is already cut to its first segment in the "--" case, so the count is
            // for that node alone.
            countTV2.setText(operationLabel + "：" + ExamDbHelper2.getInstance(ExamModule.getApplication()).countByKnowledge(subjectId, nodeID, getSubjectId()) + "道");
            nodeContentTV2.setText(nodeName);

            nodeContainerLayout.addView(childView2);
        }

        // Both the button and the whole header row toggle the second-level container, but only
        // when there is something to show.
        if (secondLevelCounts > 0) {
            expandBTN.setOnTouchListener(new KnowledgeListFoldLev1TouchListener(this, nodeContainerLayout, expandBTN));
        }
        if (secondLevelCounts > 0) {
            nodeTopLayout.setOnTouchListener(new KnowledgeListFoldLev1TouchListenerAlt(this, nodeContainerLayout, expandBTN));
        }
        return rootView;
    }

    /**
     * Without a network, the method either aborts a running sync, closing its dialog and reloading
     * the tree, or only shows a notice. With a network, it sends one request for the given page,
     * unless one is already outstanding.
     */
    final void syncRecords(final int page) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (syncing) {
                syncing = false;

                lastSyncTime = System.currentTimeMillis();
                if (syncDialog.isShowing()) {
                    syncDialog.dismiss();
                }
                showLoading();
                curPage = 1;

                // Once the sync is abandoned, the tree is rebuilt from whatever data is already
                // present, and the loading dialog stays up until the loader finishes.
                LoadKnowledgeThread loadKnowledgeThread = new LoadKnowledgeThread(this, getSubjectId());
                loadKnowledgeThread.start();
                ExamModule.showToast("网络连接中断，同步数据失败！");
            } else {
                lastSyncTime = System.currentTimeMillis();
                curPage = 1;

                ExamModule.showToast("暂无网络连接，无法同步数据！");
            }
            return;
        }
        // Guards against overlapping requests: a call made while syncing is true does nothing.
        if (!syncing) {
            syncing = true;
            syncDialog.show();

            HashMap<String, String> parameterMap = new HashMap<String, String>();

            parameterMap.put("bankid", "0");
            // Requests 20 records per page, for bank 0 and the stored user id.
            parameterMap.put("pagesize", "20");
            parameterMap.put("curpage", page + "");
            parameterMap.put("userid", SettingsPrefs.getUserId(this));

            NetClient httpClient = new NetClient(this);
            String address = "http://api.example/TF_Ques/GetQuesOperateRecordList.aspx";
            // The parameters are signed into the query string by NetClient before the request is
            // built.
            String uri = httpClient.buildSignedUrl(address, parameterMap);
            Logger.logWarn("KnowledgeListAty", uri);

            com.a.a.a.q request = new com.a.a.a.q(0, uri, new KnowledgeListSyncSuccessListener(this), new KnowledgeListSyncErrorListener(this));

            ExamModule.getRequestQueue().a(request);
        }
    }

    private void initSyncDialog() {
        syncDialog = new ProgressDialog(KnowledgeListAty.this);
        syncDialog.setIcon(DrawableRes.ic_launcher);
        syncDialog.setMax(100);
        syncDialog.setProgress(1);
        syncDialog.setIndeterminate(false);
        // Because the dialog cannot be cancelled, the negative "取消" button handled by
        // KnowledgeListSyncCancelListener is the only way the user can close it.
        syncDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new KnowledgeListSyncCancelListener(this));
        syncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        syncDialog.setTitle("正在同步试题操作记录");
        syncDialog.setCancelable(false);
    }

    /**
     * The null check and the isShowing check keep repeated calls from showing the dialog twice.
     */
    final void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * No null check here, so this may only run after onCreate has created loadingDialog.
     */
    final void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Wraps what and obj in a pooled Message for uiHandler; it does nothing before onCreate has
     * created the handler.
     */
    void sendUiMessage(int what, Object obj) {
        if (uiHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Pushes the current operationLabel to every collected label, then sets every collected icon
     * to match it.
     */
    public void refreshOperationState() {
        for (TextView textView : operationTexts) {
            textView.setText(operationLabel);
        }

        // Only the exact text "练习" selects the exercise icon; any other label shows the browse
        // icon.
        if (operationLabel.equals("练习")) {
            iconRes = DrawableRes.iv_exe;
        } else {
            iconRes = DrawableRes.iv_scan;
        }

        for (ImageView view : scanIcons) {
            view.setImageResource(iconRes);
        }
    }

    private void setupLists() {
        if (where == 31) {
            // The adapter starts empty; its count caption depends on the same where == 31 test as
            // the title.
            treeAdapter = new KnowledgeTreeAdapter(this, new ArrayList<KnowledgeLevelBean>(), operationLabel, "好题数");
        } else {
            treeAdapter = new KnowledgeTreeAdapter(this, new ArrayList<KnowledgeLevelBean>(), operationLabel, "错题数");
        }

        setBackClickListener(new KnowledgeListFinishListener(this));

        setRightClickListener(new KnowledgeListModeToggleListener(this));

        // The drawer lists subject names from the static array that initViews filled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(KnowledgeListAty.this, android.R.layout.simple_list_item_1, subjectNames);
        subjectList.setAdapter(adapter);

        // Locked closed, so a swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        subjectList.setOnItemClickListener(new KnowledgeListItemClickListener(this));

        // Sets the same labels initViews already gives every where other than 31.
        if (where == 154) {
            scanBtn.setText("错题浏览");
            exerciseBtn.setText("错题练习");
        }

        scanBtn.setOnClickListener(new KnowledgeListBrowseClickListener(this));
        exerciseBtn.setOnClickListener(new KnowledgeListPracticeClickListener(this));

        // An empty drawable replaces the default selector, so tapped rows show no highlight.
        knowledgeList.setSelector(new BitmapDrawable());
        knowledgeList.setAdapter(treeAdapter);

        // The loading dialog is shown before the loader thread starts, so it is already visible
        // while the first tree load runs.
        showLoading();
        LoadKnowledgeThread loadKnowledgeThread2 = new LoadKnowledgeThread(KnowledgeListAty.this, getSubjectId());
        loadKnowledgeThread2.start();
    }

    /**
     * Reads the application's preferences, so it works without an activity instance; it falls back
     * to 10 when the key is absent.
     */
    static int getSubjectId() {
        SharedPreferences preferences = ExamModule.getApplication().getSharedPreferences("SETTINGInfos", MODE_PRIVATE);

        // The key is spelled "subjec_id" and must match the writer exactly.
        return preferences.getInt("subjec_id", 10);
    }

    static String getSubjectName() {
        SharedPreferences preferences = ExamModule.getApplication().getSharedPreferences("SETTINGInfos", MODE_PRIVATE);

        return preferences.getString("subjec_name", "语文");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Clearing the flag first means one raised flag causes one reload, even when several
        // restarts follow.
        if (needRefresh) {
            needRefresh = false;
            //重新加载接口
            showLoading();
            LoadKnowledgeThread loadKnowledgeThread2 = new LoadKnowledgeThread(KnowledgeListAty.this, getSubjectId());
            loadKnowledgeThread2.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the node name and level in static fields, then loads that node's questions on
     * LoadQuestionsThread behind the loading dialog.
     */
    public void openLevel(String level, String nodeName) {
        showLoading();
        subjectName = nodeName;

        // Integer.parseInt requires the tag's id part to be a decimal integer, such as "12".
        selectedLevel = Integer.parseInt(level);
        LoadQuestionsThread thread = new LoadQuestionsThread(this, level);
        thread.start();
    }
}
