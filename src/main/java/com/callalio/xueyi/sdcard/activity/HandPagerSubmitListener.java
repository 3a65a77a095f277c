/*
 * Uploads the hand-in (交卷) choice of a HandPagerPresentAty dialog as a control event. activity
 * resolves the positive-button event id, while context gives the Context and the stored user id
 * and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Dialog click handler that only uploads a control event under the positive-button event id. It
 * neither dismisses the dialog nor finishes the activity.
 */
class HandPagerSubmitListener implements DialogInterface.OnClickListener {
	private final HandPagerPresentAty activity;
	private final Context context;

	HandPagerSubmitListener(HandPagerPresentAty activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The upload call is the whole action, and nothing else runs after it in this method.
		SyncManager.uploadControlEvent(context, SettingsStore.getUserId(context),
											SettingsStore.getUsername(context), getClass().getName(),
											activity.getString(R.string.DIALOG_BUILDER_POSITIVE_EVENT_ID),
											"交卷");
	}
}
