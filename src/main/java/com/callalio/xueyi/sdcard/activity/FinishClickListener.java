/*
 * Click handler that finishes the activity only while its canInteract flag is set; otherwise the
 * tap is ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final TopicAnswerAskToAnswerAgainAty activity;
	FinishClickListener(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.canInteract){
			activity.finish();
		}
	}

}
