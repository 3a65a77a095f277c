/*
 * Handles a tap on a knowledge-point row by choosing a question source from the where code and
 * then loading that point's questions off the main thread. The constructor fixes bankId and the
 * path of xueyi_assets.db. For the knowledge-exercise case, onClick checks the subject's
 * downloaded .xy file and version first, and loadQuestions then shows a progress dialog and hands
 * the work to a QuestionLoadTask. The task reads bankId, dbPath, questionDir and context from this
 * object, reports through handler, and sets loadIdle back in its finally block, so a second load
 * is refused while one runs. SessionCache lists and CustomToast dialogs are static state shared
 * with other screens.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.DownloadManagerActivity;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过知识点列表发起的练习
 */
public class KnowledgeExerciseLauncher implements View.OnClickListener {
    /**
     * Used here for preferences, dialogs and activity launches, and read by QuestionLoadTask to
     * build its result Intent.
     */
    Context context;
    private String knowledgePoint;
    private TreeNode2 knowledgeBean;
    private File xyFile;
    /**
     * Picks the question source in onClick: 17 and 7 use subject tables, 9 the QuesGood table, and
     * 8, 10 and 11 the QuesAnswerWrong table.
     */
    private int where;
    /**
     * Numeric subject code held as a string; codes 10 to 18 map to subject tables, and onClick may
     * overwrite it for where 17.
     */
    private String subjectNumber;
    /**
     * Table name set from subjectNumber by resolveSubjectKey; it stays null until that runs.
     */
    private String subjectKey;
    private boolean special = false;
    /**
     * 是否可以加载试题
     */
    boolean loadIdle = true;
    /**
     * 加载试题的进度弹窗
     */
    ProgressDialog progressDialog;
    /**
     * Receives the worker's results: what 1 carries the exam-screen Intent in obj, 2 means no
     * questions, and 3 means a null result or an exception.
     */
    LoadHandler handler;
    /**
     * Subject code used in the worker's .xy file names and passed to the parser; it is 0 when
     * taken from an unknown subject table.
     */
    int bankId;
    /**
     * Derived once in the constructor and read by the worker as the database path for the parser.
     */
    String dbPath;

    /**
     * Computed at class initialisation and rebuilt at the start of each load; QuestionLoadTask
     * reads it for both of its .xy paths.
     */
    static String questionDir = ExamModule.sdCardPath + File.separator
            + "xueyi_tf_online" + File.separator
            + "question" + File.separator;

    public KnowledgeExerciseLauncher(Context context, TreeNode2 knowledge,
                                     int where, String mSubjectsNumber // 数字
    ) {
        this.context = context;
        this.knowledgeBean = knowledge;
        this.where = where;
        this.subjectNumber = mSubjectsNumber;
        Logger.logWarn("WTF", "mSubjectsNumber " + subjectNumber);

        handler = new LoadHandler(this);

        // A null or empty subject number (the book trees pass "") falls back to the current
        // subject table, which gives 0 for an unknown table. Any other value must be numeric.
        if (mSubjectsNumber == null || mSubjectsNumber.isEmpty()) {
            bankId = subjectNumberFromKey();
        } else {
            // For example "13" gives 13, while a non-numeric string throws NumberFormatException
            // out of the constructor.
            bankId = Integer.valueOf(mSubjectsNumber);
        }

        dbPath = ExamModule.getApplication().getFilesDir().getPath();
        // Swaps the last path segment of the files directory for databases/xueyi_assets.db, so
        // /a/b/files becomes /a/b/databases/xueyi_assets.db.
        dbPath = dbPath.substring(0, dbPath.lastIndexOf("/"))
                + File.separator + "databases" + File.separator
                + "xueyi_assets.db";

        if (where == 8) {
            special = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the throttle window are dropped before any event or dialog.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(
                "SETTINGInfos", Context.MODE_PRIVATE);
        // The analytics event goes out for every accepted tap, before any check below can end the
        // tap.
        SyncManager.uploadControlEvent(context,
                SettingsStore.getUserId(context),
                SettingsStore.getUsername(context), getClass().getName(),
                context.getString(R.string.VIEWHOLDER_KNOLEDGE_EXERCISE_EVENT_ID),
                "知识点练习");
        XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstanceWithoutCheck(context);

        try {
            CustomToast.showLoading(context, "正在进入，请稍候...");
            // Each tap starts with a fresh empty list, so a where code not handled below leaves it
            // empty and the paper screen is not opened.
            SessionCache.provinceList = new ArrayList<>();
            if (where == 17) {
                // This is the reverse of resolveSubjectKey, so WuLi gives "13" and the file
                // <grade>/13.xy; an unknown table keeps the constructor's subjectNumber.
                switch (XueYiAssetsDbHelper.subjectTable) {
                    case "YuWen":
                        subjectNumber = "10";
                        break;
                    case "ShuXue":
                        subjectNumber = "11";
                        break;
                    case "YingYu":
                        subjectNumber = "12";
                        break;
                    case "WuLi":
                        subjectNumber = "13";
                        break;
                    case "HuaXue":
                        subjectNumber = "14";
                        break;
                    case "ShengWu":
                        subjectNumber = "15";
                        break;
                    case "ZhengZhi":
                        subjectNumber = "16";
                        break;
                    case "LiShi":
                        subjectNumber = "17";
                        break;
                    case "DiLi":
                        subjectNumber = "18";
                        break;
                    default:
                        break;
                }
                xyFile = new File(DownloadManagerActivity.questionDir
                        + SettingsStore.getGradeId(XyApplication.getAppContext())
                        + "/" + subjectNumber + ".xy");
                Logger.logWarn("WTF", "xyFile = " + xyFile);
                // Without the downloaded file, the tap ends here with a toast and no load starts.
                if (!xyFile.exists()) {
                    ToastUtils.showToast(context, "请先下载对应科目的知识点", Toast.LENGTH_SHORT);
                    dismissLoading();
                    return;
                }
                // An empty countyList is pointed at the fresh empty provinceList before
                // provinceList is replaced by the load result.
                if (SessionCache.countyList == null
                        || SessionCache.countyList.size() == 0) {
                    SessionCache.countyList = SessionCache.provinceList;
                }
                SessionCache.provinceList = loadQuestions(knowledgeBean,
                        XueYiAssetsDbHelper.subjectTable);
            } else if (where == 7) { // 知识点练习
                List<CourseBean> questions = null;
                // With no subject number, the file name comes from the stored subjec_id preference
                // (default 11) and questions from the current table; otherwise both follow
                // subjectNumber.
                if (subjectNumber == null || subjectNumber.equals("")) {
                    int subjectNumberInt = preferences.getInt("subjec_id", 11);
                    xyFile = new File(DownloadManagerActivity.questionDir
                            + SettingsStore.getGradeId(XyApplication.getAppContext())
                            + "/" + subjectNumberInt + ".xy");
                    questions = dbHelper.getQuestionsByTable(XueYiAssetsDbHelper.subjectTable);
                } else {
                    xyFile = new File(DownloadManagerActivity.questionDir
                            + SettingsStore.getGradeId(XyApplication.getAppContext())
                            + "/" + subjectNumber + ".xy");
                    resolveSubjectKey();
                    questions = dbHelper.getQuestionsByTable(subjectKey);
                }

                // Each of the next three checks ends the tap at DownloadManagerActivity: a missing
                // .xy file, a table with no questions, or a subject never updated.
                if (!xyFile.exists()) {
                    dismissLoading();
                    Intent intent = new Intent(context, DownloadManagerActivity.class);
                    context.startActivity(intent);
                    return;
                }

                if (questions.size() == 0) {
                    dismissLoading();
                    Intent intent = new Intent(context, DownloadManagerActivity.class);
                    context.startActivity(intent);
                    return;
                }

                // 判断是否更新过旧版本
                if (subjectKey != null && !subjectKey.equals("")) {
                    if (preferences.getString(subjectKey.toLowerCase() + "_version_code_"
                            + SettingsStore.getGradeId(context), "0").equals("0")) {
                        dismissLoading();
                        Intent intent = new Intent(context, DownloadManagerActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                } else {
                    if (preferences.getString(XueYiAssetsDbHelper.subjectTable.toLowerCase() + "_version_code_"
                            + SettingsStore.getGradeId(context), "0").equals("0")) {
                        dismissLoading();
                        Intent intent = new Intent(context, DownloadManagerActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                }

                // The table handed to loadQuestions is subjectKey when a subject number was given,
                // and the current subject table otherwise.
                if (subjectNumber != null && !subjectNumber.equals("")) {
                    resolveSubjectKey();
                    SessionCache.provinceList = loadQuestions(knowledgeBean, subjectKey);
                } else {
                    SessionCache.provinceList = loadQuestions(knowledgeBean, XueYiAssetsDbHelper.subjectTable);
                }
            } else if (where == 9) // 试题收藏
                SessionCache.provinceList = loadQuestions(knowledgeBean, "QuesGood");
            else if (where == 8 || where == 11) { // 错题练习
                SessionCache.provinceList = loadQuestions(knowledgeBean, "QuesAnswerWrong");
            } else if (where == 10) {
                // Reads the same wrong-answer table as where 8 and 11; it differs only in the
                // where extra passed on.
                SessionCache.provinceList = loadQuestions(knowledgeBean, "QuesAnswerWrong");
            }
        } catch (Exception e) {
            // An exception in the branches above is swallowed: the loading dialog is closed and
            // cleared, and the method goes on with whatever provinceList holds.
            if (CustomToast.loadingDialog != null && CustomToast.loadingDialog.isShowing()) {
                CustomToast.loadingDialog.dismiss();
                CustomToast.loadingDialog = null;
            }
        }
        // The title is sent as the knowledgePoint extra and is also written onto each question's
        // label.
        knowledgePoint = knowledgeBean.getTitle();
        // The paper screen is launched only for a non-empty provinceList. Otherwise the loading
        // dialog is dismissed, but CustomToast.dialog is not cleared.
        if (SessionCache.provinceList != null
                && SessionCache.provinceList.size() > 0) {
            try {
                // A NullPointerException while labelling only shows a toast, and the paper screen
                // still opens.
                applyKnowledgePoint();
            } catch (NullPointerException e) {
                ToastUtils.showToast(context, "设置数据格式出错", Toast.LENGTH_SHORT);
            }
            // The static flag is reset so the new paper screen starts with it false.
            PaperDetailFragmentAty.sheetOpen = false;
            Intent intent = new Intent(context, PaperDetailFragmentAty.class);
            intent.putExtra("knowledgePoint", knowledgePoint);
            intent.putExtra("knowledgePointID", knowledgeBean.getCurId());
            intent.putExtra("where", where);
            intent.putExtra("isPaper", "false");
            // When the subject number is empty, as with the book trees, the extra is left out
            // altogether.
            if (subjectNumber != null && !subjectNumber.equals("")) {
                intent.putExtra("mSubjectsNumber", subjectNumber);
            }
            context.startActivity(intent);
        } else {
            if (CustomToast.dialog != null
                    && CustomToast.dialog.isShowing()) {
                CustomToast.dialog.dismiss();
            }
        }
    }

    private void resolveSubjectKey() {
        // Maps codes 10 to 18 to table names, so 14 gives HuaXue; any other code leaves subjectKey
        // as it was, and a non-numeric subjectNumber throws NumberFormatException.
        switch (Integer.valueOf(subjectNumber)) {
            case 10:
                subjectKey = "YuWen";
                break;
            case 11:
                subjectKey = "ShuXue";
                break;
            case 12:
                subjectKey = "YingYu";
                break;
            case 13:
                subjectKey = "WuLi";
                break;
            case 14:
                subjectKey = "HuaXue";
                break;
            case 15:
                subjectKey = "ShengWu";
                break;
            case 16:
                subjectKey = "ZhengZhi";
                break;
            case 17:
                subjectKey = "LiShi";
                break;
            case 18:
                subjectKey = "DiLi";
                break;
            default:
                break;
        }
    }

    /**
     * Closes and clears the loading dialog if it is showing.
     */
    private void dismissLoading() {
        if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
            CustomToast.dialog.dismiss();
            CustomToast.dialog = null;
        }
    }

    private void applyKnowledgePoint() {
        // A null entry throws NullPointerException, which onClick catches.
        for (int i = 0; i < SessionCache.provinceList.size(); i++) {
            SessionCache.provinceList.get(i)
                    .setLabel(knowledgeBean.getTitle());
        }
    }

    /**
     * Works from the static subject table name, so ShengWu gives 15; unknown names give 0.
     */
    private int subjectNumberFromKey() {
        int subjectNumber = 0;
        switch (XueYiAssetsDbHelper.subjectTable) {
            case "YuWen":
                subjectNumber = 10;
                break;
            case "ShuXue":
                subjectNumber = 11;
                break;
            case "YingYu":
                subjectNumber = 12;
                break;
            case "WuLi":
                subjectNumber = 13;
                break;
            case "HuaXue":
                subjectNumber = 14;
                break;
            case "ShengWu":
                subjectNumber = 15;
                break;
            case "ZhengZhi":
                subjectNumber = 16;
                break;
            case "LiShi":
                subjectNumber = 17;
                break;
            case "DiLi":
                subjectNumber = 18;
                break;
            default:
                break;
        }
        return subjectNumber;
    }

    private List<CourseBean> loadQuestions(TreeNode2 knowledge, String subject) {
        // A refused call shows no dialog and also returns null.
        if (loadIdle) {
            loadIdle = false;
            // Rebuilt here so the worker's paths follow ExamModule.sdCardPath as it is at load
            // time, not at class initialisation.
            questionDir = ExamModule.sdCardPath + File.separator
                    + "xueyi_tf_online" + File.separator
                    + "question" + File.separator;
            progressDialog = new ProgressDialog(context);
            // The user cannot cancel the dialog, so it stays up until code dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("正在加载知识点试题数据，请稍候");
            progressDialog.show();

            new Thread(new QuestionLoadTask(this, knowledge, subject)).start();
        }
        // Questions never come back through this return value: the caller gets null, and results
        // arrive later through handler.
        return null;
    }
}
