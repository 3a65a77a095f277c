/*
 * Builds the exam pager's pages: one fragment per question, a split or whole question fragment
 * chosen by the question's split flag, plus a trailing answer-card page. When the host's static
 * mode code is 154, both page count and page creation read ExamQuesHelper's filtered list instead
 * of the full list. Both lists are static, so they must be filled before the pager asks for pages.
 * Pages being destroyed are also removed from the fragment manager.
 */
package com.callalio.xueyi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.callalio.xueyi.exam.ExamQuesFragment;
import com.callalio.xueyi.exam.SplitQuesFragment;
import com.callalio.xueyi.exam.TopicsCardFragment;
import com.callalio.xueyi.global.ExamQuesHelper;

class QuesPagerAdapter extends FragmentPagerAdapter {

	final ExamQuesAty host;

	protected FragmentManager fragmentManager;

	public QuesPagerAdapter(ExamQuesAty host, FragmentManager fm) {
		super(fm);
		this.host = host;
		fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		// Mode 154 reads the filtered list; every other mode reads the full question list.
		if (ExamQuesAty.where != 154) {
			if (position < ExamQuesHelper.quesList.size()) {
				if (!ExamQuesHelper.quesList.get(position).isShouldSplit()) {
					return new ExamQuesFragment(ExamQuesAty.where,
							ExamQuesHelper.quesList.size(), position,
							host.paperId, host.title);
				} else {
					return new SplitQuesFragment(ExamQuesAty.where,
							position, host.paperId, host.title);
				}
			} else {
				// Any position past the last question is the answer-card page; its title comes
				// from question 0, so the list must hold at least one question.
				return new TopicsCardFragment(ExamQuesAty.activity, ExamQuesAty.where,
						ExamQuesHelper.quesList.get(0).getQuesTitle(), host.id);
			}
		} else {
			// Same split between card, whole and split pages, but indexed into the filtered list;
			// with 5 filtered questions, position 5 is the card page.
			if (position >= ExamQuesHelper.filteredQuesList.size()) {
				return new TopicsCardFragment(ExamQuesAty.activity, ExamQuesAty.where, ExamQuesHelper.filteredQuesList.get(0)
						.getQuesTitle(), host.id);
			} else if (!ExamQuesHelper.filteredQuesList.get(position).isShouldSplit()) {
				return new ExamQuesFragment(ExamQuesAty.where,
						ExamQuesHelper.filteredQuesList.size(), position,
						host.paperId, host.title);
			} else {
				return new SplitQuesFragment(ExamQuesAty.where,
						position, host.paperId, host.title);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only the three page fragment types are removed in their own transaction before the
		// normal detach, so a later visit to that position gets a new fragment from getItem.
		if (object instanceof SplitQuesFragment || object instanceof ExamQuesFragment || object instanceof TopicsCardFragment) {
			transaction.remove((Fragment) object);
			transaction.commitAllowingStateLoss();
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// The filtered mode always adds the card page, whatever the answer-sheet mode is.
		if (ExamQuesAty.where == 154) {
			return ExamQuesHelper.filteredQuesList.size() + 1;
		}
		// Answer-sheet mode 1 leaves out the trailing card page; for example, 20 questions give 20
		// pages instead of 21.
		if (ExamQuesAty.getAnswerSheetMode(host) == 1) {
			return ExamQuesHelper.quesList.size();
		}
		return ExamQuesHelper.quesList.size() + 1;
	}
}
