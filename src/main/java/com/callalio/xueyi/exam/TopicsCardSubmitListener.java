/*
 * Handles a tap on the card's submit button. It opens the confirmation dialog and uploads a
 * control event tagged with the user id, the username and this class's name.
 */
package com.callalio.xueyi.exam;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.parse.SettingsPrefs;

class TopicsCardSubmitListener implements View.OnClickListener {
	final TopicsCardFragment fragment;

	TopicsCardSubmitListener(TopicsCardFragment topicsCardFragment) {
		fragment = topicsCardFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSubmitDialog();
		SyncManager.uploadControlEvent(fragment.getContext(),SettingsPrefs.getUserId(fragment.getContext()),
				SettingsPrefs.getUsername(fragment.getContext()),getClass().getName(),"","交卷并查看结果");
	}
}
