/*
 * Button handler for the server-error dialog built in ListUpdateHandler: pressing it closes the
 * host TopicAnswerFreeListFragAty, leaving the list screen.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;

import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	final ListUpdateHandler owner;

	FinishActivityClickListener(ListUpdateHandler listHandler) {
	    owner = listHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		((TopicAnswerFreeListFragAty) owner.outerFragment.getActivity()).finish();
	}
}
