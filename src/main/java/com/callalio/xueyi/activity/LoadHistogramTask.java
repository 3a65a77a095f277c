/*
 * Runnable started by the handler for the first date histogram. It reads that date's records from
 * the database using the activity's current queryType. It posts them back as message 12, which
 * appends them and sets queryType to 2.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;

import java.util.List;

class LoadHistogramTask implements Runnable {
	final SubjectRecordBean bean;
	final ExerciseRecordAty activity;
	final ExerciseRecordHandler handler;
	LoadHistogramTask(ExerciseRecordHandler handler,SubjectRecordBean bean, ExerciseRecordAty activity) {
		this.handler = handler;
		this.bean = bean;
		this.activity = activity;
	}

	@Override
	public void run() {
		ExamDbHelper dbHelper = ExamDbHelper.getInstance(ExamModule.getApplication());
		List<SubjectRecordBean> records = dbHelper.getRecordsByDate(bean, activity.queryType);
		// 12: 记录加载完成
		activity.sendUiMessage(12, records);
	}
}
