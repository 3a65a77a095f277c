/*
 * Shows the answer analysis for one sub-question when a broadcast names this fragment's exact page
 * and child index.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChildPageReceiver extends BroadcastReceiver {
	final OptionAnswerChildFragment outerFragment;

	ChildPageReceiver(OptionAnswerChildFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	public void onReceive(Context context, Intent intent) {
		// Missing extras default to page 0, child 0 and a right answer; e.g. pageNum 2, childNum 1
		// only reaches the fragment holding page 2, child 1.
		int mChildCount = intent.getIntExtra("childNum", 0);
		int mCount = intent.getIntExtra("pageNum", 0);
		boolean isRight = intent.getBooleanExtra("isRightLittle", true);
		// parse answer
		if (outerFragment.childIndex == mChildCount
				&& outerFragment.paperIndex == mCount)
			outerFragment.showParseAnswer(mCount, mChildCount, isRight);
	}
}
