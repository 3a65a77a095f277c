/*
 * Handles a dialog button press for the question at a fixed pager position. It clears the saved
 * answer of the first sub-question whose answer text equals the given text. It then asks the
 * callback to highlight that answer text.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.listener.ExcludeChoiceListener;
import com.callalio.xueyi.global.ExamQuesHelper;

final class ClearAnswerListener implements DialogInterface.OnClickListener {

	final int position;
	final String answerContent;
	final String optionKey;
	final ExcludeChoiceListener callback;

	ClearAnswerListener(int position, String answerContent, String optionKey, ExcludeChoiceListener callback) {
		this.position = position;
		this.answerContent = answerContent;
		this.optionKey = optionKey;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The loop stops at the first matching sub-question. Each sub-question visited before a
		// match, or every one when none matches, calls removeExcludeOptions with the option key on
		// the parent question again.
		for (QuesInfo sub : ExamQuesHelper.findQuesAt(position).getQuesInfos()) {
			if (sub.getAnswerContent() != null && answerContent.equals(sub.getAnswerContent())) {
				sub.setAnswerContent("");
				break;
			} else {
				ExamQuesHelper.findQuesAt(position).removeExcludeOptions(optionKey);
			}
		}
		callback.highlightSelected(answerContent);
	}
}
