/*
 * Re-syncs a question page's state after a change, on a worker thread. A prepared, visible page
 * that the pager is showing gets type 6, which makes it the current question. Outside video mode,
 * a visible exclude-choice view gets type 7, which refreshes its excluded options. A hidden
 * multi-choice view on an attached, prepared page gets type 8, which saves its choices.
 */
package com.callalio.xueyi.exam;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.listener.ExcludeChoiceListener;
import com.callalio.xueyi.listener.MultiChoiceListener;

import java.lang.ref.WeakReference;

class QuesStateThread extends Thread {
	WeakReference<ExamQuesFragment> pageRef;

	public QuesStateThread(ExamQuesFragment page) {
		super();
		pageRef = new WeakReference<ExamQuesFragment>(page);
	}

	@Override
	public void run() {
		super.run();
		ExamQuesFragment page = pageRef.get();
		if (page != null) {
			// The pager match uses the same rule as QuesAnimationListener: quesIndex for type 154,
			// otherwise the group index of the question position.
			if (page.quesTypeCode == 154) {
				if (page.isPrepared && page.isUserVisible) {
					if (ExamQuesAty.viewPager.getCurrentItem() == page.quesIndex) {
						page.sendPageMessage(0, 6);
					}
				}
			}
			else {
				if (page.isPrepared && page.isUserVisible) {
					if (ExamQuesAty.viewPager.getCurrentItem() == ExamQuesHelper
							.getGroupIndex(page.quesInfo.getPosition())) {
						page.sendPageMessage(0, 6);
					}
				}
			}
			if (!ExamQuesAty.isVideoMode() && page.isUserVisible && page.quesView != null
					&& page.quesView instanceof ExcludeChoiceListener) {
				page.sendPageMessage(0, 7);
			} else if (!ExamQuesAty.isVideoMode() && (!page.isUserVisible) && page.quesView != null
					&& page.quesView instanceof MultiChoiceListener) {
				if(page.isAttached && page.isPrepared){
					page.sendPageMessage(0, 8);
				}
			}
		}
	}

}
