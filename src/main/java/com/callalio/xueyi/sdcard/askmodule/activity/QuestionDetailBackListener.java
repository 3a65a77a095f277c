/*
 * Back button of the question detail screen: a tap just finishes the activity and logs no
 * analytics event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;
import android.view.View.OnClickListener;

class QuestionDetailBackListener implements OnClickListener {
	
	final QuestionDetailActivity activity;
	
	QuestionDetailBackListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}

}
