/*
 * Item click handler for the record info list: it shows progress, then opens the tapped record on
 * an ExerciseRecordOpenThread.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.xueyi.beans.SubjectRecordBean;

class RecordInfoItemClickListener implements AdapterView.OnItemClickListener {
	final ExerciseRecordInfoAty activity;

	RecordInfoItemClickListener(ExerciseRecordInfoAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.showProgress();
		// Subtracting one skips the first list row, so position 1 maps to subjectRecords index 0.
		SubjectRecordBean currentRecord = activity.subjectRecords
				.get(position - 1);
		new ExerciseRecordOpenThread(currentRecord,activity).start();
	}
}
