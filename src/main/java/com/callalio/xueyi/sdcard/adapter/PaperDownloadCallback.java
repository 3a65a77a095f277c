/*
 * Handles a paper download started by PaperListAdapter2. On success it marks the paper as
 * downloaded in memory by setting its weight to 1. It also records this in the database chosen by
 * the adapter's mode, redraws the list on the UI thread and then opens the exam. A failed download
 * changes nothing.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.ExamModuleDatabase;
import com.callalio.xueyi.sdcard.database.ExamModuleDbHelper;
import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback;

class PaperDownloadCallback implements DownloadCallback {
    final ExerciseBean paper;
    final PaperListAdapter2 adapter;

    PaperDownloadCallback(PaperListAdapter2 adapter, ExerciseBean paper) {
        this.adapter = adapter;
        this.paper = paper;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            paper.setWeight(1);
            // Mode 1 stores the status through ExamModuleDbHelper, and every other mode uses
            // ExamModuleDatabase.
            if (adapter.mode == 1) {
                ExamModuleDbHelper.getInstance(adapter.activity).updateDownloadStatus(paper.getExerciseId(),
                        paper.getQuestion(), 1);
            } else {
                ExamModuleDatabase.getInstance(adapter.activity).updateDownloadState(paper.getExerciseId(),
                        paper.getQuestion(), 1);
            }
            // The redraw is posted to the UI thread so that the row's icon switches to practice.
            adapter.activity.runOnUiThread(new PaperAdapterRefresher(this));
            adapter.openExam(paper);
        }
    }
}
