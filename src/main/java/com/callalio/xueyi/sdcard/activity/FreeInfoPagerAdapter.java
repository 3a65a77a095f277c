/*
 * Supplies the detail screen's pages from fragments the activity already holds: position 0 returns
 * activity.answerStore and position 1 returns activity.questionStore. The page count comes from
 * the constructor's tabCount.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.kg.toollibrary.log.Logger;

class FreeInfoPagerAdapter extends FragmentStatePagerAdapter {
    final TopicAnswerFreeInfoFragmentAty activity;

    private int count;

    public FreeInfoPagerAdapter(TopicAnswerFreeInfoFragmentAty activity, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.activity = activity;

        count = tabCount;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment frag = null;
        // Positions above 1 return null, so tabCount must stay at 2 or below for every page below
        // getCount to have a fragment.
        switch (pos) {
            case 0:
                Logger.logDebug("*******", "第一个tab");

                frag = activity.answerStore;
                break;
            case 1:
                Logger.logDebug("*******", "第二个tab");

                frag = activity.questionStore;

                break;
        }

        return frag;
    }

    @Override
    public int getCount() {
        return count;
    }
}
