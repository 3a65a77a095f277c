/*
 * Opens the first question image full screen in TouchImageViewActivity. The path comes from the
 * bundle given at construction, and questionpicpath is preferred over image when it is non-empty.
 * The chosen string is split by splitImagePaths, and element 0 is forwarded under the same key.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FirstImageClickListener implements OnClickListener {
	
	final QuestionDetailActivity activity;
	final Bundle bundle;
	
	FirstImageClickListener(QuestionDetailActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}
	
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, TouchImageViewActivity.class);

		Bundle bundleimg = new Bundle();
		// The bundle must hold questionpicpath, even as an empty string, because a null value here
		// would throw.
		if (!bundle.getString("questionpicpath").equals(""))
		{
			bundleimg.putString("questionpicpath", QuestionDetailActivity
					.splitImagePaths(bundle.getString("questionpicpath"))[0]);
		} 
		else
		{
			bundleimg.putString("image", QuestionDetailActivity
					.splitImagePaths(bundle.getString("image"))[0]);
		}
		intent.putExtras(bundleimg);
		activity.startActivity(intent);
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.IMG_QUSIMG_1_EVENT_ID), 
				"");
	}

}
