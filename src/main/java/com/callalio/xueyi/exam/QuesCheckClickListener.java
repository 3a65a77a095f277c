/*
 * Toggles whether the current question is in the to-check queue. It flips the shouldCheck flag on
 * the question, swaps the title background between the normal and checked colors, and shows a
 * toast describing the change.
 */
package com.callalio.xueyi.exam;

import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.ColorResources;

class QuesCheckClickListener implements View.OnClickListener {
	final ExamQuesFragment page;

	QuesCheckClickListener(ExamQuesFragment examQuesFragment) {
		page = examQuesFragment;
	}

	@Override
	public void onClick(View v) {
		if (page.quesInfo.isShouldCheck()) {
			page.quesLayout.setBackgroundResource(ColorResources.titleLayoutNormalColor);
			page.quesInfo.setShouldCheck(false);
			Toast.makeText(page.activity, "当前题目从待检查队列移除", Toast.LENGTH_SHORT).show();
		} else {
			page.quesLayout.setBackgroundResource(ColorResources.titleLayoutCheckedColor);
			page.quesInfo.setShouldCheck(true);
			Toast.makeText(page.activity, "当前题目加入待检查队列", Toast.LENGTH_SHORT).show();
		}
	}
}
