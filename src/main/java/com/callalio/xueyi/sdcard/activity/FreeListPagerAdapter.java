/*
 * Pager adapter for the list screen that returns activity.listStore for position 0 and null for
 * any other position, while reporting tabCount pages. Only a tabCount of at most 1 gives every
 * page a fragment.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FreeListPagerAdapter extends FragmentStatePagerAdapter {
    final TopicAnswerFreeListFragAty activity;

    private int count;

    public FreeListPagerAdapter(TopicAnswerFreeListFragAty activity, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.activity = activity;
        count = tabCount;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment frag = null;
        switch (pos) {
            case 0:
                frag = activity.listStore;
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return count;
    }
}
