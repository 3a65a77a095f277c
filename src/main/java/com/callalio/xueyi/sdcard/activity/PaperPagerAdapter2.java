/*
 * Supplies the pages of the paper pager: one QuestionInfoFragment for each entry of
 * SessionCache.provinceList, followed in most modes by the activity's paperLoader fragment as a
 * trailing page. The count depends on the page type, and getItem returns paperLoader for any
 * position past the last question.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;
import com.callalio.xueyi.sdcard.topicanswer.QuestionInfoFragment;

class PaperPagerAdapter2 extends FragmentStatePagerAdapter {
	final PaperDetailFragmentAty activity;

	public PaperPagerAdapter2(PaperDetailFragmentAty activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		if (position < SessionCache.provinceList.size()) {
			QuestionInfoFragment fragment = new QuestionInfoFragment(SessionCache.provinceList
					.get(position), position, PaperDetailFragmentAty.pageType, SessionCache
					.provinceList.size(), position, activity.paperId, activity.paperTitle, activity.subjectsNumber);

			// Fragments rotate through three pageHolders slots by position mod 3, so positions 1,
			// 4 and 7 share slot 1 and the fragment built most recently wins.
			activity.pageHolders[position % 3] = fragment;
			return fragment;
		} else {
			return activity.paperLoader;
		}
	}

	@Override
	public int getCount() {
		// Types accepted by isCodeIn7To9Or11 have no trailing page, except type 7 in knowledge
		// mode 1; every other type gets one, so 10 questions give a count of 11.
		if (TypeCodeChecker.isCodeIn7To9Or11(PaperDetailFragmentAty.pageType)) {
			if (PaperDetailFragmentAty.pageType == 7 && ZhiShiGongGuListAty.knowledgeMode == 1) {
				return SessionCache.provinceList.size() + 1;
			}
			return SessionCache.provinceList.size();
		} else {
			return SessionCache.provinceList.size() + 1;
		}
	}
}
