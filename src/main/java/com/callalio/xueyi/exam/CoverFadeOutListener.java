/*
 * When the cover's fade-out ends, hides the cover and shows the question container. If the
 * fragment is visible to the user, it also marks the current sub-question as shown and hands it to
 * the activity as its current question.
 */
package com.callalio.xueyi.exam;

import android.view.View;
import android.view.animation.Animation;

import com.callalio.xueyi.global.ExamQuesHelper;

/**
 * 遮罩层消失动画监听
 */
class CoverFadeOutListener implements Animation.AnimationListener {

	final SplitQuesFragment owner;

	CoverFadeOutListener(SplitQuesFragment f) {
		this.owner = f;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		owner.coverLayout.setVisibility(View.GONE);
		owner.container.setVisibility(View.VISIBLE);
		// Type 154 reads from ExamQuesHelper.filteredQuesList and every other type reads from
		// quesList, matching how onCreate chose quesInfo. The same index and currentPage pair
		// selects the sub-question in either list.
		if (owner.quesType != 154) {
			if (owner.userVisible) {
				ExamQuesHelper.quesList.get(owner.index).getQuesInfos()
						.get(owner.currentPage).setIsShow(owner.userVisible);
				owner.activity.setCurrentQues(ExamQuesHelper.quesList.get(owner.index)
						.getQuesInfos().get(owner.currentPage));

			}

		} else {
			if (owner.userVisible) {
				ExamQuesHelper.filteredQuesList.get(owner.index)
						.getQuesInfos().get(owner.currentPage)
						.setIsShow(owner.userVisible);
				owner.activity.setCurrentQues(ExamQuesHelper.filteredQuesList
						.get(owner.index).getQuesInfos()
						.get(owner.currentPage));

			}
		}

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
