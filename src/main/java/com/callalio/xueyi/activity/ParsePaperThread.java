/*
 * Background loader for an exam paper: it builds the download folder, the per-user unpacked folder
 * and the image cache path from the bank and paper ids, parses the paper into the shared static
 * ExamQuesHelper.quesList with XyParser, then messages the activity's handler. On a non-null
 * result it computes right-answer counts and restores the saved exercise record before sending
 * code 1. On a null result or any exception it deletes the paper's .xy, .zip and .xml files and
 * sends code -1 with an "error" text, the code and key ExamHandler reads to toast and close the
 * screen.
 */
package com.callalio.xueyi.activity;

import android.util.DisplayMetrics;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.config.StoragePaths;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.parse.XyParser;

import java.io.File;
import java.util.ArrayList;

class ParsePaperThread extends Thread {

    /**
     * Held strongly, unlike the weak references in ExamHandler and DownloadImgThread, so the
     * activity stays reachable until parsing ends.
     */
    final ExamQuesAty activity;

    /**
     * Divided by the screen density before parsing, so a 1080 width at density 3.0 reaches the
     * parser as 360.
     */
    protected float width;


    public ParsePaperThread(ExamQuesAty activity, float width) {
        super();
        this.activity = activity;
        this.width = width;
    }


    @Override
    public void run() {
        super.run();

        String sdCard = ExamModule.sdCardPath;
        String xyFileDir = sdCard + "/xueyi_tf_online/download";//题目所在的文件夹
        // Unpacked paper folder: app files dir, user id, then dir<bankId>_<paperId>; the .zip and
        // .xml deleted on failure live here.
        String dirPath = activity.getFilesDir() + "/" + SettingsPrefs.getUserId(activity) + "/dir" + ExamQuesAty.bankId + "_" + activity.paperId;
        // The user id comes from the "SETTINGInfos" preferences opened in private mode and is
        // joined directly to "paper_image" with no separator in between.
        String imgCachePath = StoragePaths.externalStorageDir + "/xueyi/" + activity.getSharedPreferences(
                "SETTINGInfos", 0).getString("UserID", "")
                + "paper_image/" + activity.paperId + "/";//图片缓存地址
        try {
            // The list is static, so it is emptied before being replaced; any other holder of the
            // old reference then sees no stale questions.
            if (ExamQuesHelper.quesList != null && ExamQuesHelper.quesList.size() > 0) {
                ExamQuesHelper.quesList.clear();
            }
            ExamQuesHelper.quesList = new ArrayList<>();

            DisplayMetrics metrics = new DisplayMetrics();                                  //获取手机分辨率
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;

            //开始读取题目
            ExamQuesHelper.quesList = XyParser.splitAndParse(ExamQuesAty.bankId, xyFileDir, dirPath, imgCachePath, activity.paperId,
                    this.width / density, Integer.parseInt(activity.paperId), 0, 0);

            // An empty but non-null list also takes this success branch; only a null result
            // reaches the cleanup below.
            if (ExamQuesHelper.quesList != null) {//如果解析结果不为空
                ExamQuesHelper.getAnswerRightCount();
                ExamQuesHelper.restoreExerciseRecord(ExamQuesAty.getWhereCode(), activity.paperId);
                // Sends code 1, the code ExamHandler handles by installing the question pager.
                activity.sendHandlerMessage(activity.handler, null, null, 1);
            } else if (ExamQuesHelper.quesList == null || ExamQuesHelper.quesList.size() == 0) {

                File zipFile;
                // Downloaded paper file named TFXT_1_<bankId>_<paperId>_xml.xy in the shared
                // download folder.
                File xyFile = new File(xyFileDir + "/TFXT_1_" + ExamQuesAty.bankId + "_" + activity.paperId + "_xml.xy");//删除xy文件
                if (xyFile.exists()) {
                    xyFile.delete();
                }
                zipFile = new File(dirPath + "/" + activity.paperId + ".zip");//删除zip文件
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                File xmlFile = new File(dirPath + "/" + activity.paperId + ".xml");//删除xml文件
                if (xmlFile.exists()) {
                    xmlFile.delete();
                }
                activity.sendHandlerMessage(activity.handler, "error", "试卷解析出错", -1);//没有解析出来的，错误提示
            }
        } catch (Exception ioe) {
            // Any exception, including a NumberFormatException from a non-numeric paperId,
            // triggers the same three deletions, then a distinct error text and a log entry.
            File xyFile = new File(xyFileDir + "/TFXT_1_" + ExamQuesAty.bankId + "_" + activity.paperId + "_xml.xy");
            if (xyFile.exists()) {
                xyFile.delete();
            }
            File zipFile = new File(dirPath + "/" + activity.paperId + ".zip");
            if (zipFile.exists()) {
                zipFile.delete();
            }
            File xmlFile = new File(dirPath + "/" + activity.paperId + ".xml");
            if (xmlFile.exists()) {
                xmlFile.delete();
            }
            activity.sendHandlerMessage(activity.handler, "error", "试卷解析出错（IO异常）", -1);
            ioe.printStackTrace();
            Logger.logError("ExamQuesAty", ioe.toString());
        }
    }

}
