/*
 * Opens the ask-a-question page of the host activity when its button is tapped, then uploads a
 * click event carrying the stored user id and name, this class name and the event id string.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.online.R;

	class AskQuestionClickListener implements View.OnClickListener {
		final TopicAnswerListFragment outerFragment;

		AskQuestionClickListener(TopicAnswerListFragment fragment) {
			outerFragment = fragment;
		}

		/**
		 * The host must be a TopicAnswerFreeListFragAty, or the cast throws before the event is
		 * uploaded.
		 */
		public void onClick(View view) {
			((TopicAnswerFreeListFragAty) outerFragment.getActivity())
					.openPresentPage();
			SyncManager.uploadControlEvent(
					TopicAnswerListFragment.appContext,
					SettingsStore.getUserId(TopicAnswerListFragment.appContext),
					SettingsStore.getUsername(TopicAnswerListFragment.appContext),
					getClass().getName(),
					outerFragment.getString(R.string.I_ASK_QUESTION_EVENT_ID),
					"我要提问");
		}
	}
