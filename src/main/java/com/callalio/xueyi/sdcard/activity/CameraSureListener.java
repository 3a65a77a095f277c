/*
 * On confirm, sets the static TopicAnswerFreePresentAty.cameraPending flag and finishes the camera
 * screen. It then reports the click through SyncManager with the user id, name and BUTTON_SURE
 * event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class CameraSureListener implements View.OnClickListener {

	private final CameraAty cameraAty;

	CameraSureListener(CameraAty aty) {
		this.cameraAty = aty;
	}

	@Override
	public void onClick(View v) {
		TopicAnswerFreePresentAty.cameraPending = true;
		cameraAty.finish();

		SyncManager.uploadControlEvent(cameraAty,
				SettingsStore.getUserId(cameraAty),
				SettingsStore.getUsername(cameraAty),
				getClass().getName(),
				cameraAty.getString(R.string.BUTTON_SURE_EVENT_ID),
				"确定按钮");
	}
}
