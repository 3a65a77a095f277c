/*
 * Swaps a question row's background as it is pressed and released. The adapter creates one per
 * bind with that row's new-message string. It uses the string to choose between the plain and
 * new-message pressed backgrounds.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItem;
import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItemInterface;
import com.callalio.xueyi.sdcard.online.R;

class TopicAnswerFragmentItemListener implements TopicAnswerFragmentItemInterface {

	final MyQuestionAdapter thisOwner;
	final String text;
	final TopicAnswerFragmentItem item;

	TopicAnswerFragmentItemListener(MyQuestionAdapter thisOwner, String text, TopicAnswerFragmentItem item) {
		this.thisOwner = thisOwner;
		this.text = text;
		this.item = item;
	}

	@Override
	public void onPressChanged(boolean isPressed) {
		if (isPressed) {
			// text is the row's msgNos value and must be non-null. An empty value gives the plain
			// pressed background; anything else gives the new-message pressed one.
			if (text.equals("")) {
				item.setBackgroundResource(R.drawable.ques_general_background_pressed);
			} else {
				item.setBackgroundResource(R.drawable.have_new_msg_pressed);
			}
		} else {
			// Release always sets the plain normal background, whatever text holds.
			item.setBackgroundResource(R.drawable.ques_general_background_normal);
		}
	}
}
