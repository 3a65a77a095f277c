/*
 * Opens ChoiceGradeAty when clicked, then reports the click to SyncManager with the user id and
 * name, this class name, the grade event id resource and a fixed label.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class GradeSelectClickListener implements View.OnClickListener {
	final R2Activity activity;

	GradeSelectClickListener(R2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ChoiceGradeAty.class);
		// startActivity only queues the new screen, so the analytics upload below runs right away
		// on this click.
		activity.startActivity(intent);
		SyncManager.uploadControlEvent(
				activity,
				SettingsStore
						.getUserId(activity),
				SettingsStore
						.getUsername(activity),
				getClass().getName(),
				activity.getString(R.string.RL_SELECT_GRADE_EVENT_ID),
				"选择年级");
	}
}
