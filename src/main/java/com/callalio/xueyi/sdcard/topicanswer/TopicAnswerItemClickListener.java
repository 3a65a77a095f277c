/*
 * Handles a tap on a row of the topic-answer list. It starts a ClearMessagesThread for the tapped
 * position and passes that entry's fields from the fragment's topicAnswers list to the hosting
 * TopicAnswerFreeListFragAty to open a detail page. Last, it uploads a click event through
 * SyncManager.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.online.R;

class TopicAnswerItemClickListener implements AdapterView.OnItemClickListener
{
	final TopicAnswerListFragment fragment;

	TopicAnswerItemClickListener(TopicAnswerListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The position i is used as the index into fragment.topicAnswers with no offset, so that list
	 * must stay in the same order as the adapter's rows or the wrong entry opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		(new ClearMessagesThread(this, i)).start();
		((TopicAnswerFreeListFragAty) fragment.getActivity())
				.openInfoPage(
						fragment.topicAnswers.get(i)
								.getId(),
						fragment.topicAnswers.get(i)
								.getQuesId(),
						fragment.topicAnswers.get(i)
								.getBankId(),
						fragment.topicAnswers.get(i)
								.getQueserName(),
						fragment.topicAnswers.get(i)
								.getAnswerText(),
						fragment.topicAnswers.get(i)
								.getImgpath(),
						fragment.topicAnswers.get(i)
								.getAnalysisImg(),
						fragment.topicAnswers.get(i)
								.getQuesTime(),fragment.topicAnswers.get(i)
                                .getImgcount(),fragment.topicAnswers.get(i)
                                .getImgFlag(),fragment.topicAnswers.get(i)
                                .getAudioFlag(),fragment.topicAnswers.get(i)
                                .getVideoFlag());
		// Runs after the detail page has been requested; it uses the fragment's static appContext
		// for the user id and name lookups as well as for the upload.
		SyncManager.uploadControlEvent(TopicAnswerListFragment.appContext,
				SettingsStore.getUserId(TopicAnswerListFragment.appContext),
				SettingsStore.getUsername(TopicAnswerListFragment.appContext),
				this.getClass().getName(),
				fragment.getString(R.string.LIST_TOPIC_ANSWER_ENENT_ID),
				"list的item点击");
	}

}
