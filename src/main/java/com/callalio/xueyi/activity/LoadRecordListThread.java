/*
 * Background thread that reads the subject list from the database. If the activity still exists,
 * it clears isRequesting and posts the list as message 45, which shows the subjects and hides
 * loading.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadRecordListThread extends Thread {
	WeakReference<ExerciseRecordAty> activityRef;
	
	public LoadRecordListThread(ExerciseRecordAty activity){
		activityRef = new WeakReference<>(activity);
	}
	
	@Override
	public void run() {
		super.run();
		ExamDbHelper dbHelper = ExamDbHelper
				.getInstance(ExamModule.getApplication());
		List<SubjectRecordBean> subjects = dbHelper.getSubjects();
		ExerciseRecordAty activity = activityRef.get();
		if(activity != null){
			activity.isRequesting = false;
			// 45: 科目列表加载完成
			activity.sendUiMessage(45, subjects);
		}
	}
}
