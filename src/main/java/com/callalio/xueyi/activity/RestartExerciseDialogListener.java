/*
 * Dialog button handler that restarts the sync from page 1 and reloads the subject list in the
 * background.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

class RestartExerciseDialogListener implements DialogInterface.OnClickListener {
	final ExerciseRecordAty activity;

	RestartExerciseDialogListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stamping a new lastSyncTime makes CheckProgressThread drop responses that belong to the
		// previous sync.
		activity.lastSyncTime = System.currentTimeMillis();
		activity.currentPage = 1;
		activity.syncDialog.setProgress(1);
		activity.isRequesting = false;
		new LoadRecordListThread(activity).start();
	}
}
