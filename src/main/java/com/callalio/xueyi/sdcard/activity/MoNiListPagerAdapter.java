/*
 * Supplies the mock-paper pager with one list fragment per tab title. Fragments are created lazily
 * and kept in the activity's pageFragments list, so a position always returns the same instance.
 * Each fragment receives a subject id chosen from its tab position, and the page count and titles
 * come from tabTitles.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.topicanswer.MoniPaperListFragment;

class MoNiListPagerAdapter extends FragmentStatePagerAdapter {
    final MoNiListFtagmentAty activity;

    public MoNiListPagerAdapter(MoNiListFtagmentAty activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logError("getItem", "test");
        // Fragments are appended, one per tab in order, until the requested position exists.
        while (activity.pageFragments.size() <= position) {
            Logger.logError("getItem", "test");
            activity.pageFragments.add(MoniPaperListFragment.newInstance(
                    subjectIdAt(activity.pageFragments.size()), MoNiListFtagmentAty.records, activity));
        }
        return activity.pageFragments.get(position);
    }

    /**
     * With four titles and hasOtherSubjects set, positions map to 0, the rank of subjects 0 and 1,
     * then -1 for the last tab.
     */
    private int subjectIdAt(int position) {
        if (position == 0) {
            // 第一个tab的ID统一为0
            return 0;
        }
        // The last tab is reserved for other subjects only when the flag is set; otherwise it also
        // maps to subjectList.
        if (activity.hasOtherSubjects && position == activity.tabTitles.size() - 1) {
            return -1;
        }
        return activity.subjectList.get(position - 1).getRank();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps an out-of-range position from throwing by wrapping it onto an existing
        // title.
        return activity.tabTitles.get(position % activity.tabTitles.size());
    }

    @Override
    public int getCount() {
        // The count follows tabTitles, so subjectList must hold an entry for each title between
        // the first tab and the last.
        return activity.tabTitles.size();
    }

}
