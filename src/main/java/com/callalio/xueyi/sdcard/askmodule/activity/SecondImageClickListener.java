/*
 * Opens the second question image full screen. The bundle's image string is split by
 * splitImagePaths, element 1 is passed to TouchImageViewActivity under the image key, and a
 * second-image event is logged.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class SecondImageClickListener implements OnClickListener {
	
	final QuestionDetailActivity activity;
	final Bundle bundle;
	
	SecondImageClickListener(QuestionDetailActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(activity, TouchImageViewActivity.class);

		Bundle bundleimg = new Bundle();
		// questionpicpath is not consulted here, and the image string must split into at least two
		// parts for index 1 to exist.
		bundleimg.putString("image", QuestionDetailActivity
				.splitImagePaths(bundle.getString("image"))[1]);
		intent.putExtras(bundleimg);
		activity.startActivity(intent);
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.IMG_QUSIMG_2_EVENT_ID), 
				"");
	}

}
