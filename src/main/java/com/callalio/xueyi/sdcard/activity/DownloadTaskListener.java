/*
 * Receives callbacks for one file of a subject's download chain and moves the chain forward. Each
 * finished file sets one of four activity flags from its name. A finished base pair stores the
 * version and starts the database import; all four flags together store the update version and
 * start the update merge. onFinish then starts the next ChapterInfo in the shared tasks list, with
 * a new listener whose taskIndex is one higher. onError clears that list, ending the chain.
 */
package com.callalio.xueyi.sdcard.activity;

import cn.aigestudio.downloader.interfaces.DLTaskListener;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.bean.ChapterInfo;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.CustomToast;

import java.io.File;
import java.util.List;

class DownloadTaskListener extends DLTaskListener {
    final DownloadManagerActivity activity;
    /**
     * Shared ChapterInfo list built by the click listener; once it is cleared, no next index
     * exists and chaining stops.
     */
    final List tasks;
    /**
     * Position of this file within tasks.
     */
    final int taskIndex;
    /**
     * Row index into knowledgeList, tableNames and gradeCodes.
     */
    final int subjectIndex;
    final DownloadItemViewHolder holder;

    DownloadTaskListener(DownloadManagerActivity activity, List tasks, int taskIndex, int subjectIndex, DownloadItemViewHolder holder) {
        this.activity = activity;
        this.tasks = tasks;
        this.taskIndex = taskIndex;
        this.subjectIndex = subjectIndex;
        this.holder = holder;
    }

    @Override
    public void onStart(String fileName, String realName, int fileSize) {
        super.onStart(fileName, realName, fileSize);
        // Kept so that a cancel or an error can delete this partial file under questionDir.
        activity.savePath = fileName;
        Logger.logWarn("Lin:onStart", fileName);
        activity.runOnUiThread(new ShowProgressRunnable(this, fileSize));
    }

    @Override
    public void onFinish(File finishFile) {
        super.onFinish(finishFile);
        Logger.logWarn("Lin:onFinish", finishFile.getName());
        // gradeCode.xy sets T, tableName.xy sets S, gradeCode_1.xy sets V and tableName_1.xy sets
        // U; any other name sets none.
        if (finishFile.getName().equals(XyApplication.gradeCodes[subjectIndex] + ".xy")) {
            activity.flagT = true;
        } else if (finishFile.getName().equals(activity.tableNames[subjectIndex] + ".xy")) {
            activity.flagS = true;
        } else if (finishFile.getName().equals(XyApplication.gradeCodes[subjectIndex] + "_1.xy")) {
            activity.flagV = true;
        } else if (finishFile.getName().equals(activity.tableNames[subjectIndex] + "_1.xy")) {
            activity.flagU = true;
        }
        if (activity.flagT && activity.flagS) {

            // The stored version marks the base download as complete; DownloadAdapter reads this
            // key, and "0" there means not downloaded.
            activity.prefs.edit().putString(activity.tableNames[subjectIndex].toLowerCase() + "_version_code_" + SettingsStore.getGradeId(activity), String.valueOf(activity.knowledgeList.get(subjectIndex).getVersion())).apply();
            if (finishFile.getName().equals(activity.tableNames[subjectIndex] + ".xy")) {
                activity.runOnUiThread(new RenameDbRunnable(this, finishFile));
            }
            // A plain download has exactly two tasks, so the chain ends here and both flags reset.
            // With four tasks the flags stay set until the update pair finishes.
            if (tasks.size() <= 2) {
                tasks.clear();
                activity.flagT = false;
                activity.flagS = false;
            }
        }
        // An update-only chain (two tasks, types 3 and 4) never fetches the base pair, so T and S
        // are forced true to let the four-flag check below pass.
        if (finishFile.getName().equals(activity.tableNames[subjectIndex] + "_1.xy") && tasks.size() == 2) {
            activity.flagT = true;
            activity.flagS = true;
        }
        //更新完成
        if (activity.flagT && activity.flagS && activity.flagV && activity.flagU) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // DownloadAdapter compares this saved key with getUpdateVersion to show the row as up
            // to date.
            activity.prefs.edit().putString(activity.tableNames[subjectIndex].toLowerCase() + "_update_version_code_" + SettingsStore.getGradeId(activity), String.valueOf(activity.knowledgeList.get(subjectIndex).getUpdateVersion())).apply();
            if (finishFile.getName().equals(activity.tableNames[subjectIndex] + "_1.xy")) {
                activity.runOnUiThread(new UpdateDbRunnable(this, finishFile));
            }
            // Clearing here also stops the chaining step below.
            tasks.clear();
            activity.flagT = false;
            activity.flagS = false;
            activity.flagV = false;
            activity.flagU = false;
        }
        // Example: with four tasks and taskIndex 1 finished, size-1 is 3, so task 2 starts. After
        // the last index, or once tasks was cleared, the progress dialog closes instead.
        if (taskIndex < tasks.size() - 1 && tasks.size() > 0) {
            // Database tasks are saved to downloadDbDir; all others go to the activity's download
            // dir.
            if (((ChapterInfo) tasks.get(taskIndex + 1)).getSummary().equals(DownloadManagerActivity.downloadDbDir)) {
                activity.startDownload(subjectIndex, taskIndex + 1, ((ChapterInfo) tasks.get(taskIndex + 1)).getTitle(), DownloadManagerActivity.downloadDbDir, tasks, holder);
            } else {
                String savePath = activity.getDownloadDir();
                activity.startDownload(subjectIndex, taskIndex + 1, ((ChapterInfo) tasks.get(taskIndex + 1)).getTitle(), savePath, tasks, holder);
            }
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int status, String error) {
        super.onError(status, error);
        // Emptying the shared list makes any pending ShowProgressRunnable show nothing and leaves
        // no next task to find.
        tasks.clear();
        FileUtil.deleteFile(DownloadManagerActivity.questionDir + activity.savePath);
        activity.runOnUiThread(new TimeoutRunnable(this));
        if (CustomToast.loadingDialog != null && CustomToast.loadingDialog.isShowing()) {
            Logger.logWarn("Lin：", "onError中的Dialog关闭");
            CustomToast.loadingDialog.dismiss();
            CustomToast.loadingDialog = null;
        }
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Divides by 1024 twice: 3,145,728 gives 3, and anything below 1,048,576 gives 0.
        // progressDialog must already exist here.
        activity.progressDialog.setProgress(progress / 1024 / 1024);
    }

    @Override
    public void onStop(int progress) {
        super.onStop(progress);
    }

    @Override
    public boolean onConnect(int fileSize, String saveFolder) {
        Logger.logWarn("lin type", fileSize + "");
        Logger.logWarn("lin msg", saveFolder);
        // super.onConnect runs twice, once for the log and once for the returned value.
        Logger.logWarn("lin connect", super.onConnect(fileSize, saveFolder) + "");
        return super.onConnect(fileSize, saveFolder);
    }
}
