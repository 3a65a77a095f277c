/*
 * Runnable that reads the record dates for the given position from the database and posts them as
 * message 13, where the handler rebuilds the date histograms.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;

import java.util.List;

class LoadRecordsTask implements Runnable{
	final int position;
	final ExerciseRecordAty activity;
	LoadRecordsTask(ExerciseRecordAty activity, int index) {
		position = index;
		this.activity = activity;
	}

	@Override
	public void run() {
		List<SubjectRecordBean> records = ExamDbHelper.getInstance(ExamModule.getApplication()).getRecordDates(position);
		// 13: 记录日期加载完成
		activity.sendUiMessage(13, records);
	}
}
