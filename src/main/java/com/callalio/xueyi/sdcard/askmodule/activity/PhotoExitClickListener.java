/*
 * Exit button of the photo viewer: it finishes PhotoActivity and logs an exit event. finish only
 * schedules the close, so the activity still serves as a Context for the calls that follow.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 照片模块：退出
 */
class PhotoExitClickListener implements OnClickListener {
	final PhotoActivity activity;
	
	PhotoExitClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {

		activity.finish();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.PHOTO_BTN_EXIT_EVENT_ID), 
				"点击照片退出");
	}
}
