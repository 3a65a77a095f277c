/*
 * Record callback for the record page. A saved record clears isRequesting and is opened on a new
 * OpenRecordThread. A tagged record hides loading and shows its file path as a toast.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.record.RecordListener;

class RecordSelectListener implements RecordListener {
	final ExerciseRecordAty activity;

	RecordSelectListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordSaved(SubjectRecordBean record) {
		activity.isRequesting = false;
		new OpenRecordThread(record,activity).start();
	}

	@Override
	public void onRecordTagged(SubjectRecordBean record, String filePath) {
		activity.hideLoading();
		ExamModule.showToast(filePath);
	}
}
