/*
 * Single-page variant of the detail pager adapter: position 0 returns the activity's answerStore
 * fragment and any other position returns null. Every page therefore has a fragment only when
 * tabCount is at most 1.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FreeInfoSinglePagerAdapter extends FragmentStatePagerAdapter {
    final TopicAnswerFreeInfoFragmentAty activity;
    private int count;

    public FreeInfoSinglePagerAdapter(TopicAnswerFreeInfoFragmentAty activity, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.activity = activity;
        count = tabCount;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment frag = null;
        switch (pos) {
            case 0:
                frag = activity.answerStore;
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return count;
    }
}
