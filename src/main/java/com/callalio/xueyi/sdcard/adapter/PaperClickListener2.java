/*
 * Decides what a tap on a paper row does, based on the paper's weight and on whether
 * LocalPaperChecker finds its files. If the files are missing, it downloads when the network is up
 * and shows a dialog otherwise. If the files are present, it opens the exam. Weights other than 0
 * and 1 do nothing.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.EwAndHfDatabase;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

/**
 * 处理文件点击事件
 */
class PaperClickListener2 implements View.OnClickListener {

    final ErrorHighFreqAdapter adapter;
    final ExerciseBean paper;

    PaperClickListener2(ErrorHighFreqAdapter adapter, ExerciseBean paper){
        this.adapter = adapter;
        this.paper = paper;
	}

	@Override
	public void onClick(View arg0) {
		if (paper.getWeight() == 0) {
            final int exerciseId = paper.getExerciseId();
            final Integer testTypeID= Integer.valueOf(paper.getQuestion());
            if(!LocalPaperChecker.isDownloaded(exerciseId,testTypeID)){
	            // network detect
	            if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
	                // getOrderIndex is passed as the document code and 0 as the update flag.
	                adapter.startDownload(paper.getOrderIndex(), 0, paper);
	            } else {
		            adapter.showDialog("请连接网络以后下载哦！",adapter.activity);
	            }
            }
            else{
                // A paper flagged 0 whose files are already on disk is only relabelled. Its weight
                // becomes 1 in memory and in the database, the list is refreshed and the exam
                // opens, with no download.
                paper.setWeight(1);
                EwAndHfDatabase.getInstance(adapter.activity)
                        .updateDownloadState(paper.getExerciseId(), paper.getQuestion(), 1);
                adapter.activity.runOnUiThread(new RefreshAfterClick(this));
                adapter.openExam(paper);
            }
		} else if (paper.getWeight() == 1) {
			/*
			 * 已下载完毕的试卷，点击时校验本地文件，如果文件缺失给出提示
			 */
            final int exerciseId = paper.getExerciseId();
            final Integer testTypeID= Integer.valueOf(paper.getQuestion());
            if(!LocalPaperChecker.isDownloaded(exerciseId, testTypeID)){
                if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
                    // 重新下载试卷
                    adapter.startDownload(paper.getOrderIndex(), 0, paper);
                } else {
                    // Offline with missing files, the flag goes back to 0 in memory and in the
                    // database, so after the refresh the row shows the download icon again.
                    paper.setWeight(0);
                    EwAndHfDatabase.getInstance(adapter.activity)
                            .updateDownloadState(paper.getExerciseId(), paper.getQuestion(), 0);
                    adapter.showDialog("文件资源缺失，请打开网络后重新下载打开。", adapter.activity);
                    // 更新列表项
                    adapter.activity.runOnUiThread(new RefreshAfterDownloadFail(this));
                }
			} else {
				// 检查通过本地课程包存在，打开试题
				adapter.openExam(paper);
			}
		}
	}
}
