/*
 * Tracks which sub-question the inner pager shows. On each selection it stores the position in the
 * fragment's currentPage and saves it as the question's location in the list the fragment's type
 * reads from.
 */
package com.callalio.xueyi.exam;

import android.support.v4.view.ViewPager;

import com.callalio.xueyi.global.ExamQuesHelper;

class QuesPageChangeListener implements ViewPager.OnPageChangeListener {

	final SplitQuesFragment owner;

	QuesPageChangeListener(SplitQuesFragment f) {
		this.owner = f;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		if (owner.quesType != 154) {
			// This is the same object as quesInfo, so loadQuesContent reads the saved position
			// back through quesInfo.getLocation().
			ExamQuesHelper.quesList.get(owner.index).setLocation(position);

		} else {
			ExamQuesHelper.filteredQuesList.get(owner.index).setLocation(position);

		}
	}

}
