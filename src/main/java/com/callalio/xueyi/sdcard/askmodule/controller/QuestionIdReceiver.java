/*
 * Reacts to a broadcast. Without a questionid extra it reloads the whole list; with one, it stores
 * the parsed id in pageCount and, if an item is selected, starts a load.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuestionIdReceiver extends BroadcastReceiver {

	final QuestionListFragment fragment;

	QuestionIdReceiver(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String questionId = intent.getStringExtra("questionid");
		if (questionId == null) {
			fragment.refreshList();
		} else {
			// The extra must be a plain integer string, otherwise parseInt throws.
			fragment.pageCount = Integer.parseInt(questionId);

			if (fragment.selectedIndex >= 0) {
				fragment.startLoadMore();
			}
		}

	}

}
