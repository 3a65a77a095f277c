/*
 * Updates the paper screen when the pager changes page. A question page shows the answer sheet,
 * ask and draft layouts and refreshes the icon for the current item. The page one past the last
 * question refreshes paperLoader, hides those layouts and shows the title. For page type 7 in
 * knowledge mode 0 it also stores the reached index for SessionCache.selectedIndex.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.exercise.PaperPageListener;
import com.callalio.xueyi.sdcard.state.SessionCache;

class PaperPageChangeListener2 implements ViewPager.OnPageChangeListener {
	final PaperDetailFragmentAty activity;

	PaperPageChangeListener2(PaperDetailFragmentAty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// The draft view is hidden on every page change, even when there are no questions.
		activity.draftView.hide();

		// An empty list is ignored.
		if (SessionCache.provinceList.size() > 0) {
			Logger.logDebug("答题卡", "答题卡" + index);

			activity.currentIndex = index;
			// updatePageState runs only for pages that hold a question.
			if (index < SessionCache.provinceList.size()) {
				activity.updatePageState();
			}
			// An index equal to the list size is the trailing page that PaperPagerAdapter2 adds in
			// most modes.
			if (index == SessionCache.provinceList.size()) {
				activity.paperLoader.refreshAdapter();
				activity.answerSheetLayout.setVisibility(View.INVISIBLE);
				activity.titleText.setVisibility(View.VISIBLE);
				activity.askLayout.setVisibility(View.INVISIBLE);
				activity.draftPaperLayout.setVisibility(View.INVISIBLE);
			} else {
				activity.answerSheetLayout.setVisibility(View.VISIBLE);
				activity.askLayout.setVisibility(View.VISIBLE);
				activity.titleText.setVisibility(View.GONE);
				activity.draftPaperLayout.setVisibility(View.VISIBLE);
				activity.answerSheetLayout.setEnabled(true);
				activity.answerSheetLayout.setClickable(true);

				// pageMode must be set before updateGoodBookIcon, which reads it from the static
				// field.
				PaperPageListener.pageMode = activity.questionNumber;
				PaperPageListener.updateGoodBookIcon(activity, activity.questionStore,
						PaperDetailFragmentAty.viewPager.getCurrentItem());
			}

			if (PaperDetailFragmentAty.pageType == 7 && ZhiShiGongGuListAty.knowledgeMode == 0) {
				// Reaching the last question stores 0 so the next visit starts at the beginning;
				// for example, with 10 questions page 9 stores 0 and page 4 stores 4.
				if (index == SessionCache.provinceList.size() - 1) {
					activity.knowledgeStore.updateRecordIndex(SessionCache.selectedIndex, 0);
				} else {
					activity.knowledgeStore.updateRecordIndex(SessionCache.selectedIndex, index);
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
