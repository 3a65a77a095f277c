/*
 * Handles a tap on one paper row in PaperListAdapter2. It checks the paper's stored weight (0 for
 * not downloaded, 1 for downloaded) against what LocalPaperChecker finds on disk. When the two
 * agree, the paper is opened, or downloaded if the network is up. When they disagree, the weight
 * and the database row chosen by the mode are corrected first, and the list is redrawn on the UI
 * thread. Weights other than 0 and 1 do nothing.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.ExamModuleDatabase;
import com.callalio.xueyi.sdcard.database.ExamModuleDbHelper;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class PaperItemClickListener2 implements View.OnClickListener {
    final PaperListAdapter2 adapter;
    final ExerciseBean paper;
    final int groupPosition;
    final int childPosition;

    PaperItemClickListener2(PaperListAdapter2 adapter, ExerciseBean paper, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.paper = paper;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // 未下载
        if (paper.getWeight() == 0) {
            // The question is parsed with Integer.valueOf, so a non-numeric value throws from this
            // click.
            boolean downloaded = LocalPaperChecker.isDownloaded(paper.getExerciseId(),
                    Integer.valueOf(paper.getQuestion()));
            if (!downloaded) {
                if (NetworkUtils.isConnected(adapter.activity)) {
                    // With a network, the download runs in the background and
                    // PaperDownloadCallback opens the paper on success.
                    adapter.downloadPaper(groupPosition, childPosition, paper);
                } else {
                    // With no network, the user only sees an alert and nothing changes.
                    adapter.showMessage("请连接网络以后下载哦！", adapter.activity);
                }

            } else {
                // The file is present even though the weight says it is not, so the weight is set
                // to 1 in memory and in the database, and the paper opens without a download.
                paper.setWeight(1);
                if (adapter.mode == 1) {
                    ExamModuleDbHelper.getInstance(adapter.activity).updateDownloadStatus(paper.getExerciseId(),
                            paper.getQuestion(), 1);
                } else {
                    ExamModuleDatabase.getInstance(adapter.activity).updateDownloadState(paper.getExerciseId(),
                            paper.getQuestion(), 1);
                }
                adapter.activity.runOnUiThread(new PaperClickRefresher(this));
                adapter.openExam(paper);
            }
            // 已经下载
        } else if (paper.getWeight() == 1) {
            boolean downloaded = LocalPaperChecker.isDownloaded(paper.getExerciseId(),
                    Integer.valueOf(paper.getQuestion()));
            // Here the weight says the paper is downloaded but the file is missing.
            if (!downloaded) {
                if (NetworkUtils.isConnected(adapter.activity)) {
                    adapter.downloadPaper(groupPosition, childPosition, paper);
                } else {
                    // With no network, the weight is reset to 0 in memory and in the database, so
                    // the redrawn row shows the download icon again.
                    paper.setWeight(0);
                    if (adapter.mode == 1) {
                        ExamModuleDbHelper.getInstance(adapter.activity).updateDownloadStatus(paper.getExerciseId(),
                                paper.getQuestion(), 0);
                    } else {
                        ExamModuleDatabase.getInstance(adapter.activity).updateDownloadState(paper.getExerciseId(),
                                paper.getQuestion(), 0);
                    }
                    adapter.showMessage("文件资源缺失，请打开网络后重新下载打开。", adapter.activity);
                    adapter.activity.runOnUiThread(new PaperFailRefresher(this));

                }

            } else {
                // The weight and the file agree, so the exam opens without any network access.
                adapter.openExam(paper);
            }
        }
    }
}
