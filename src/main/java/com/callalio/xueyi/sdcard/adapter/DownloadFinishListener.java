/*
 * Receives the result of a paper download started by ErrorHighFreqAdapter. On success it marks the
 * paper downloaded, both in memory and in EwAndHfDatabase. It then posts a list refresh to the UI
 * thread and opens the exam. A failed download changes nothing.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.EwAndHfDatabase;
import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback;

/**
 * 下载结束后更新试卷下载状态，刷新列表
 */
class DownloadFinishListener implements DownloadCallback {
    final ErrorHighFreqAdapter adapter;
    final ExerciseBean paper;

    DownloadFinishListener(ErrorHighFreqAdapter adapter, ExerciseBean paper){
        this.adapter = adapter;
        this.paper = paper;
    }

    @Override
    public void onResult (boolean isSuccess, String docRoot) {
        if (isSuccess) {
            paper.setWeight(1);
            EwAndHfDatabase.getInstance(adapter.activity)
                    .updateDownloadState(paper.getExerciseId(), paper.getQuestion(), 1);
            // 刷新当前界面
            adapter.activity.runOnUiThread(new RefreshAfterDownloadStatus(this));//用于刷新的同步处理
            // 下载完成后跳转进入试卷问题界面
            adapter.openExam(paper);
        }
    }

}
