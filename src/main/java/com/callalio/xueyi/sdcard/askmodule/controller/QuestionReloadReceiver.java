/*
 * Broadcast receiver bound to a QuestionListFragment; any intent it receives triggers refreshList,
 * whatever its action or extras.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the question list when a new question has been asked.
 */
class QuestionReloadReceiver extends BroadcastReceiver {
	final QuestionListFragment fragment;

	QuestionReloadReceiver(QuestionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs on the main thread, as onReceive does for a receiver registered without a
		// handler.
		fragment.refreshList();
	}
}
