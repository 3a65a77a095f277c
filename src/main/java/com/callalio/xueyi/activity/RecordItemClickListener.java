/*
 * Item click handler for the exercise record list: it shows the loading indicator, then opens the
 * tapped record on an OpenRecordThread.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.xueyi.beans.SubjectRecordBean;

class RecordItemClickListener implements AdapterView.OnItemClickListener{
	final ExerciseRecordAty activity;

	RecordItemClickListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are ignored, and position 2 maps to listItems index 0.
		if(position < 2){
			return;
		}
		activity.showLoading();
		SubjectRecordBean currentRecord = activity.listItems.get(position - 2);
		new OpenRecordThread(currentRecord, activity).start();
	}
}
