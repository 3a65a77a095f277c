/*
 * Background thread behind the pull-up refresh that loads the next batch of records for the
 * selected date histogram. The constructor sets loadingFlag on the calling thread, so
 * RecordRefreshListener refuses a second pull until this run clears it. Each path that still
 * reaches the activity clears the flag.
 */
package com.callalio.xueyi.activity;

import android.os.SystemClock;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadMoreRecordsThread extends Thread {
	private WeakReference<ExerciseRecordAty> activityRef;
	public LoadMoreRecordsThread(ExerciseRecordAty activity){
		activityRef = new WeakReference<>(activity);
		activity.loadingFlag = true;
	}
	
	@Override
	public void run() {
		super.run();
		ExerciseRecordAty activity = activityRef.get();
		ExamDbHelper dbHelper = ExamDbHelper.getInstance(ExamModule.getApplication());
		List<SubjectRecordBean> records = null;
		// Records are read for the date tagged on histogram slot 0 with the current queryType;
		// with no selected date, records stay null.
		if(activity != null && activity.arrayHistogramViewDate[0] != null){
			records = dbHelper.getRecordsByDate((SubjectRecordBean) activity.arrayHistogramViewDate[0].getTag(), activity.queryType);
		}
		if(records != null && records.size() > 0 && activity != null){
			// 1: 加载数据成功
			activity.sendUiMessage(1, records);
			// queryType advances only after a non-empty batch, so a value of 2 makes the next pull
			// pass 3.
			activity.queryType ++;
			activity.loadingFlag = false;
		}else{
			// The empty path waits 500 ms before posting message 0.
			SystemClock.sleep(500);
			if(activity != null){
				// 0: 提示没有更多数据
				activity.sendUiMessage(0, null);
				activity.loadingFlag = false;
			}
		}
	}
}
