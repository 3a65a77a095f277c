/*
 * Does no background work. doInBackground returns at once, so the task only defers the fragment
 * call to onPostExecute on the UI thread.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.os.AsyncTask;

/**
 * Runs a pull's request on the UI thread once the gesture ends: a pull-down (firstLoad set)
 * reloads the list from its first page, a load-more fetches the next page.
 */
class RefreshQuestionListTask extends AsyncTask<Void, Void, Void> {
	final QuestionListFragment fragment;

	RefreshQuestionListTask(QuestionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (fragment.firstLoad) {
			fragment.refreshList();
			fragment.updateRefreshTime();
		} else {
			// When firstLoad is false, startFirstLoad is called instead of refreshList, and the
			// refresh time is left unchanged.
			fragment.startFirstLoad();
		}
	}
}
