/*
 * Merges a downloaded update database into the built-in assets database on a background thread.
 * run() opens the renamed file at path and reads the questions of table tableNames[num]. It
 * appends their bodies to the assets database, then inserts only those whose cover URL is on that
 * subject's allow-list. On success it records update_code 5 and deletes the download directory.
 * Whether or not that succeeds, the finally block closes the loading dialog opened by
 * UpdateDbRunnable, if it is still showing, and posts a list refresh.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.UpdateDbHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.tools.FileUtil;

import java.util.List;

class DbUpdateThread extends Thread {
    final DownloadManagerActivity activity;
    private String path;
    /**
     * Index into activity.tableNames that names the subject table to read and to write.
     */
    private int num;

    public DbUpdateThread(DownloadManagerActivity activity, String path, int num) {
        this.activity = activity;
        this.path = path;
        this.num = num;
    }

    @Override
    public void run() {
        super.run();
        System.currentTimeMillis();
        UpdateDbHelper dbHelper;
        try {
            // Allow-lists per subject: a question is inserted only if its cover URL equals one of
            // these numbers written as a decimal string.
            int hx[] = new int[]{2132298};//化学
            int ls[] = new int[]{2176048, 2107446};//历史
            int sw[] = new int[]{2168856};//生物
            int sx[] = new int[]{2190049, 2193360, 1204984};// 数学
            int wl[] = new int[]{2142044, 1607195};//物理
            // Replaces the activity's shared helper with the assets-database singleton, which
            // every later append and insert in this method goes through.
            activity.dbHelper = XueYiAssetsDbHelper.getInstance(activity);
            dbHelper = new UpdateDbHelper(activity, path);
            dbHelper.getHelper(activity, path);
            // Raw list: each element is cast to CourseBean in the loop below, so loadQuestions
            // must return only CourseBean objects.
            List quesList = dbHelper.loadQuestions(activity.tableNames[num]);
            Logger.logWarn("Lin:quesList", quesList.size() + "");
            // All loaded bodies are appended before the filtered loop; the allow-list filter
            // applies only to insertQuestion.
            activity.dbHelper.appendQuestionBodies(quesList, activity.tableNames[num]);
            for (CourseBean courseBean : (List<CourseBean>) quesList) {
                // A table name outside these five cases matches nothing, so none of its questions
                // is inserted.
                switch (activity.tableNames[num]) {
                    case "LiShi":
                        if (courseBean.getCoverUrl().equals(ls[0] + "") || courseBean.getCoverUrl().equals(ls[1] + "")) {
                            activity.dbHelper.insertQuestion(courseBean, activity.tableNames[num]);
                        }
                        break;
                    case "HuaXue":
                        if (courseBean.getCoverUrl().equals(hx[0] + "")) {
                            activity.dbHelper.insertQuestion(courseBean, activity.tableNames[num]);
                        }
                        break;
                    case "ShuXue":
                        if (courseBean.getCoverUrl().equals(sx[0] + "") || courseBean.getCoverUrl().equals(sx[1] + "") || courseBean.getCoverUrl().equals(sx[2] + "")) {
                            activity.dbHelper.insertQuestion(courseBean, activity.tableNames[num]);
                        }
                        break;
                    case "WuLi":
                        if (courseBean.getCoverUrl().equals(wl[0] + "") || courseBean.getCoverUrl().equals(wl[1] + "")) {
                            activity.dbHelper.insertQuestion(courseBean, activity.tableNames[num]);
                        }
                        break;
                    case "ShengWu":
                        if (courseBean.getCoverUrl().equals(sw[0] + "")) {
                            activity.dbHelper.insertQuestion(courseBean, activity.tableNames[num]);
                        }
                        break;
                }
            }
            quesList.clear();
            // Written only after every insert has run, so this value is present only when the
            // merge reached its end.
            activity.prefs.edit().putInt("update_code", 5).apply();
            Logger.logWarn("Lin:", "更新数据成功");
            FileUtil.deleteDir(DownloadManagerActivity.downloadDbDir);
            Logger.logWarn("Lin", "删除db成功");
        } catch (Exception e) {
            return;
        } finally {
            // The refresh is posted only inside this check, so when no loading dialog is showing,
            // the list is not redrawn from here.
            if (CustomToast.loadingDialog != null && CustomToast.loadingDialog.isShowing()) {
                Logger.logWarn("Lin：", "UpdateDB中的Dialog关闭");
                CustomToast.loadingDialog.dismiss();
                CustomToast.loadingDialog = null;
                activity.runOnUiThread(new DownloadRefreshRunnable(this));
            }
        }
    }
}
