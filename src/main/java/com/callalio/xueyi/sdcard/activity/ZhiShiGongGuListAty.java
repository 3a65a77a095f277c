/*
 * Shows the knowledge-point tree for a subject or question bank, with a selector for practice or
 * test mode. onCreate reads the saved mode and the intent extras subject, orderIndex and
 * subjectsNumber, then starts a ZhiShiLoadThread. reloadNodes starts another thread with its flag
 * set to true when the screen returns. loadNodeTree walks up to three levels of categories from
 * the knowledge database and flattens them into TreeNode entries labelled with done and total
 * counts from the per-node statistics. The static needRefresh decides whether onResume reloads,
 * and finish and onDestroy reset it.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ResultBean;
import com.callalio.xueyi.sdcard.bean.TopicBean;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.ExamGridView;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点列表树形结构
 */

public class ZhiShiGongGuListAty extends BaseActivityCommon {
    Context context;

    Handler handler = new ZhiShiGongGuHandler(this);

    private MainDatabaseHelper knowledgeDao = null;
    /**
     * Points back at this activity and is cleared in onDestroy.
     */
    public ZhiShiGongGuListAty self = null;
    private XueYiAssetsDbHelper dbHelper;

    private LinearLayout modeSelectLayout, practiceLayout, testLayout;
    private ImageView practiceIcon, testIcon;
    public ProgressDialog progressDialog;

    private SharedPreferences prefs;

    private String subject;
    private String orderIndex;
    String subjectsNumber;

    /**
     * knowledgeMode      0表示练习模式，1表示测试模式
     */
    public static int knowledgeMode = 0;
    /**
     * Static and only read or reset to false in this class; while it is false, onResume does
     * nothing beyond the default.
     */
    static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zhishidian_tree);
        // The loading dialog is shown only while no tree is stored in nodeList.
        if(nodeList==null){
            this.showDialog(0);
        }
        context = this;
        self = this;

        //初始化TopBar
        this.initTopBar(this, false);

        //初始化标题
        this.setTitleText("考点测评");

        prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);

        // reloadNodes reads these extras again. orderIndex must be numeric or absent: it is parsed
        // with Integer.valueOf, and an absent value becomes 0.
        subject = this.getIntent().getStringExtra("subject");
        orderIndex = this.getIntent().getStringExtra("orderIndex");
        subjectsNumber = this.getIntent().getStringExtra("subjectsNumber");

        rightButton.setText("下载管理");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ZhiShiDownloadClickListener(this));

        // When the download manager opened this screen, the 下载管理 button stays hidden.
        if(this.getIntent().getBooleanExtra("isDownloadManagerOpen", false)){
            rightButton.setVisibility(View.INVISIBLE);
        }
        treeLayout = (RelativeLayout) this.findViewById(R.id.zhishidian_tree_layout);

        modeSelectLayout = (LinearLayout) this.findViewById(R.id.zhishidian_mode_select);
        // The mode selector starts hidden, but its tags and icons are still set below so that they
        // match the saved mode.
        modeSelectLayout.setVisibility(View.GONE);
        practiceLayout = (LinearLayout)this.findViewById(R.id.practiceLayout);
        testLayout = (LinearLayout)this.findViewById(R.id.testLayout);
        practiceIcon = (ImageView)this.findViewById(R.id.practice_mode);
        testIcon = (ImageView)this.findViewById(R.id.test_mode);

        // 0 means practice; the else branch treats any other stored value as test mode.
        knowledgeMode = prefs.getInt("Knowledge_Mode", 0);
        if(knowledgeMode ==0){
            practiceLayout.setTag("checked");
            testLayout.setTag("nochecked");
            practiceIcon.setBackgroundResource(R.drawable.cb_complain_back_checked);
            testIcon.setBackgroundResource(R.drawable.cb_complain_back_normal);
        }else{
            practiceLayout.setTag("nochecked");
            testLayout.setTag("checked");
            practiceIcon.setBackgroundResource(R.drawable.cb_complain_back_normal);
            testIcon.setBackgroundResource(R.drawable.cb_complain_back_checked);
        }

        this.knowledgeDao = MainDatabaseHelper.getInstance(this);
        dbHelper = XueYiAssetsDbHelper.getInstance(this);

        try {
            // The false flag marks the first load; reloadNodes passes true.
            ZhiShiLoadThread zhiShiThread = new ZhiShiLoadThread(this, false,subject,orderIndex!=null?Integer.valueOf(orderIndex):0);
            zhiShiThread.start();
        }catch (SQLiteException e){
            if (progressDialog != null && progressDialog.isShowing()) {
                this.dismissDialog(0);
            }
            CustomToast.show(this, "获取知识点数据失败（10060）");
        }catch (SQLException e){
            if (progressDialog != null && progressDialog.isShowing()) {
                this.dismissDialog(0);
            }
            CustomToast.show(this,"获取知识点数据失败（10039）");
        }catch (IndexOutOfBoundsException e){
            if (progressDialog != null && progressDialog.isShowing()) {
                this.dismissDialog(0);
            }
            CustomToast.show(this,"获取知识点数据失败（10040）");
        }catch (NullPointerException e){
            if (progressDialog != null && progressDialog.isShowing()) {
                this.dismissDialog(0);
            }
            CustomToast.show(this,"获取知识点数据失败（10041）");
        }
    }

    /**
     * Tree nodes held for the screen; onCreate checks this for null to decide whether to show the
     * loading dialog.
     */
    List<TreeNode> nodeList;
    RelativeLayout treeLayout;
    ExamGridView loadingView;
    /**
     * 载入知识点树形结构
     */
    List<TreeNode> loadNodeTree(String subject, int orderIndex) {
        // The question banks supply the range string. Below, each bank's id is compared with
        // orderIndex or with the account's subject id.
        List<TopicBean> quesBanks = knowledgeDao.getQuesBanks();
        List<ResultBean> firstLevels = null;
        List<ResultBean> secondLevels = null;
        List<ResultBean> thirdLevels= null;
        // Runs before the statistics query, which falls back to XueYiAssetsDbHelper.subjectTable
        // when subject is null.
        dbHelper.initSubjectTable(context);
        List<TreeNode> ts = new ArrayList<TreeNode>();
        // Indexed by category score. Column 0 is read as count, column 1 as rightCount and column
        // 2 as hasDone. A score outside the array throws ArrayIndexOutOfBoundsException.
        int[][] nodesRates = null;
        if (subject != null) {
            nodesRates = dbHelper.getKnowledgeStats(subject, null);
        } else {
            nodesRates = dbHelper.getKnowledgeStats(XueYiAssetsDbHelper.subjectTable, null);
        }
        while (ts == null){}
        String range = null;
        // When a subject is given and orderIndex is 10 or more, the bank whose id equals
        // orderIndex is chosen; otherwise the bank matching the account's subject id is used. The
        // loop keeps the last match, so if two banks share an id the later one's range wins. With
        // no match, range stays null.
        if (subject != null&&orderIndex>=10) {
            for (int i = 0; i < quesBanks.size(); i++) {
                range = quesBanks.get(i).getBankId() == orderIndex ? quesBanks.get(i).getRange() : range;
            }
        } else {
            for (int i = 0; i < quesBanks.size(); i++) {
                range = quesBanks.get(i).getBankId() == AccountHelper.getSubjectId(this) ? quesBanks.get(i).getRange()
                        : range;
            }
        }
        // range is '$'-separated, and its first element is the parent id of the top-level
        // categories. If no bank matched, the array is empty and an empty tree is returned.
        // A non-numeric first element throws
        // NumberFormatException.
        String[] rangeArr = range != null ? range.split("\\$") : new String[] {};
        if (rangeArr.length == 0) {
            return ts;
        }
        // The top-level categories are the children of the first range element.
        firstLevels = knowledgeDao.getCategoriesByParentId(Integer.parseInt(rangeArr[0]));
        while (firstLevels == null){}
        if (firstLevels.size() > 0) {
            for (int i = 0; i < firstLevels.size(); i++) {
                // Each category's score is both its node id and its row in nodesRates.
                int score1 = firstLevels.get(i).getScore();
                int count = nodesRates[score1][0];
                int hasDone = nodesRates[score1][2];
                int rightCount = nodesRates[score1][1];
                while ((hasDone == -1) || (count == -1)){}
                double rate = 0;
                double rate2 = 0;
                // Both rates are computed only when at least one answer was right; otherwise they
                // stay 0.
                if ((rightCount != -1) && (rightCount > 0)) {
                    rate = MathUtils.divide2(rightCount, hasDone, 2) * 100;
                    rate2 = MathUtils.divide2(hasDone, count, 4) * 100;
                }
                while (rate == -1){}

                // The record summary for this node supplies the question id and node index stored
                // in the TreeNode.
                ParamBean record = ExamDbHelper.getInstance(ExamModule.getApplication()).getRecordSummary(score1);
                // Top-level nodes get parent id "-1". The label joins the name and the progress
                // with "||", so a category named 函数 with 4 done out of 10 gives "函数||4/10".
                ts.add(new TreeNode("-1", score1 + "", firstLevels.get(i).getName()
                        + "||" + hasDone + "/" + count, "dfs", R.drawable.tree_list_line,
                        Integer.valueOf(record.getQuesId()), record.getNodeIndex(), true, null));
                try {
                    secondLevels = knowledgeDao.getCategoriesByParentId(score1);
                    while (secondLevels == null){}
                } catch (NullPointerException e) {
                    // secondLevels keeps the list of the previous pass
                }
                // Children are added right after their parent, so ts is a flat list in depth-first
                // order: a first-level node, then each of its second-level children, each followed
                // by its own third-level children.
                if (secondLevels != null && secondLevels.size() > 0) {
                    for (int j = 0; j < secondLevels.size(); j++) {
                        int score2 = secondLevels.get(j).getScore();
                        count = nodesRates[score2][0];
                        hasDone = nodesRates[score2][2];
                        rightCount = nodesRates[score2][1];
                        while ((hasDone == -1) || (count == -1)){}
                        rate = 0;
                        rate2 = 0;
                        if (rightCount != -1 && rightCount > 0) {
                            rate = MathUtils.divide2(rightCount, hasDone, 2) * 100;
                            rate2 = MathUtils.divide2(hasDone, count, 2) * 100;
                        }
                        while (rate == -1){}
                        record = ExamDbHelper.getInstance(ExamModule.getApplication())
                                .getRecordSummary(score2);
                        // Second-level nodes take the parent's score as their parent id, which
                        // links them to the node added above.
                        ts.add(new TreeNode(score1 + "", score2 + "", secondLevels.get(j).getName()
                                + "||" + hasDone + "/" + count, "dfs", R.drawable.tree_list_line,
                                Integer.valueOf(record.getQuesId()), record.getNodeIndex(), true,
                                null));
                        try {
                            thirdLevels = knowledgeDao.getCategoriesByParentId(score2);
                            while (thirdLevels == null){}
                        } catch (NullPointerException e) {
                            // thirdLevels keeps the list of the previous pass
                        }
                        // A second-level node without children moves on to its next sibling.
                        if (thirdLevels == null || thirdLevels.size() <= 0) {
                            continue;
                        }
                        for (int k = 0; k < thirdLevels.size(); k++) {
                            int score3 = thirdLevels.get(k).getScore();
                            count = nodesRates[score3][0];
                            hasDone = nodesRates[score3][2];
                            rightCount = nodesRates[score3][1];
                            while ((hasDone == -1) || (count == -1)) ;
                            rate = 0;
                            rate2 = 0;
                            if (rightCount != -1 && rightCount > 0) {
                                rate = MathUtils.divide2(rightCount, hasDone, 2) * 100;
                                rate2 = MathUtils.divide2(hasDone, count, 2) * 100;
                            }
                            while (rate == -1) ;
                            record = ExamDbHelper.getInstance(ExamModule.getApplication())
                                    .getRecordSummary(score3);
                            // Third-level nodes hang under score2; no deeper level is read.
                            ts.add(new TreeNode(score2 + "", score3 + "", thirdLevels.get(k)
                                    .getName() + "||" + hasDone + "/" + count, "dfs",
                                    R.drawable.tree_list_line,
                                    Integer.valueOf(record.getQuesId()), record.getNodeIndex(),
                                    true, null));
                        }
                    }
                }
            }
        }
        return ts;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载离线数据，请稍候...");
                progressDialog.setIndeterminate(true);
                // Cancelable, so the user can close the spinner with the back key.
                progressDialog.setCancelable(true);
                dialog = progressDialog;
                break;
        }
        return dialog;
    }

    @Override
    public void finish() {
        super.finish();
        // The dialog is dismissed only when it is showing. needRefresh is cleared so that a later
        // instance does not reload on its first onResume.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.dismissDialog(0);
        }
        needRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the dialog, to this activity and to the database helpers;
        // reloadNodes gets the helpers again through their getInstance calls.
        progressDialog = null;
        self = null;
        knowledgeDao = null;
        if (dbHelper != null) {
            dbHelper = null;
        }
        needRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            Logger.logWarn("onResume()","执行了onResume()");
            // A shared CustomToast dialog and the progress dialog are closed before reloading.
            // progressDialog is then set to null, so later isShowing checks skip it.
            if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
                CustomToast.dialog.dismiss();
                CustomToast.dialog = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            reloadNodes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onRestart() {
        // Every restart reloads, whatever needRefresh holds; if needRefresh is also true, the
        // onResume that follows reloads a second time.
        super.onRestart();
        if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
            CustomToast.dialog.dismiss();
            CustomToast.dialog = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            this.dismissDialog(0);
        }
        reloadNodes();
    }

    private void reloadNodes(){
        // The helpers and extras are fetched again before the load thread starts, and it gets true
        // as its flag instead of onCreate's false.
        this.knowledgeDao = MainDatabaseHelper.getInstance(this);
        dbHelper = XueYiAssetsDbHelper.getInstance(this);

        subject = this.getIntent().getStringExtra("subject");
        orderIndex = this.getIntent().getStringExtra("orderIndex");
        subjectsNumber = this.getIntent().getStringExtra("subjectsNumber");

        try {
            ZhiShiLoadThread zhiShiThread = new ZhiShiLoadThread(this, true,subject,orderIndex!=null?Integer.valueOf(orderIndex):0);
            zhiShiThread.start();
        }catch (SQLiteException e){
            this.dismissDialog(0);
            CustomToast.show(this, "获取知识点数据失败（10060）");
        }catch (SQLException e){
            this.dismissDialog(0);
            CustomToast.show(this,"获取知识点数据失败（10039）");
        }catch (IndexOutOfBoundsException e){
            this.dismissDialog(0);
            CustomToast.show(this,"获取知识点数据失败（10040）");
        }catch (NullPointerException e){
            this.dismissDialog(0);
            CustomToast.show(this,"获取知识点数据失败（10041）");
        }
    }
}
