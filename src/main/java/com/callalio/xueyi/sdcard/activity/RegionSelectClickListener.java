/*
 * Opens ChoiceProvinceAty with the "formRegisterActivity" extra set to true, then reports the
 * click to SyncManager with the user id and name, this class name, the region event id resource
 * and a fixed label.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class RegionSelectClickListener implements View.OnClickListener {
	final R2Activity activity;

	RegionSelectClickListener(R2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ChoiceProvinceAty.class);
		// The province screen must read its flag under exactly this key; NextStepClickListener
		// uses "fromRegisterActivity" for its own target.
		intent.putExtra("formRegisterActivity", true);
		activity.startActivity(intent);
		SyncManager.uploadControlEvent(
				activity,
				SettingsStore
						.getUserId(activity),
				SettingsStore
						.getUsername(activity),
				getClass().getName(),
				activity.getString(R.string.RL_SELECT_REGION_EVENT_ID),
				"选择区域");
	}
}
