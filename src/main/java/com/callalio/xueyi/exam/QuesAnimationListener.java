/*
 * Reacts to the end of the cover fade-out on a question page. It hides the cover, then makes the
 * page the activity's current question. It only does this if the page is still visible and the
 * view pager is showing it.
 */
package com.callalio.xueyi.exam;

import android.view.View;
import android.view.animation.Animation;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;

class QuesAnimationListener implements Animation.AnimationListener {
	final ExamQuesFragment page;

	QuesAnimationListener(ExamQuesFragment examQuesFragment) {
		page = examQuesFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.coverLayout.setVisibility(View.GONE);
		if (page.isUserVisible) {
			// The activity is kept in a static field, so it can be null after the exam screen has
			// closed.
			if (ExamQuesAty.activity == null) {
				return;
			}
			
			// Type 154 pages match the pager item by quesIndex directly, and node entries are
			// skipped. Other types map the question position to a group index first.
			if (page.quesTypeCode == 154) {
				if (!page.quesInfo.isNode()) {
					if (ExamQuesAty.viewPager.getCurrentItem() == page.quesIndex) {
						page.quesInfo.setIsShow(true);
						ExamQuesAty.activity.setCurrentQues(page.quesInfo);
					}
				}
			}
			else {
				if (ExamQuesAty.viewPager.getCurrentItem() == ExamQuesHelper
						.getGroupIndex(page.quesInfo.getPosition())) {
					page.quesInfo.setIsShow(true);
					ExamQuesAty.activity.setCurrentQues(page.quesInfo);
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
