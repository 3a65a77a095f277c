/*
 * Serves the three fixed fragments of the My Papers screen: topics at 0, past exams at 1 and mock
 * papers at 2. It uses the instances the activity already holds instead of creating new ones.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callalio.xueyi.sdcard.base.ReceiverFragment;

/**
 * 我的试卷中，切换页面的适配器
 */
class PaperPagerAdapter extends FragmentStatePagerAdapter {
    final DownloadPaperFragAty activity;
    private int count = 0;

    public PaperPagerAdapter(DownloadPaperFragAty activity, FragmentManager fm, int numTabs) {
        super(fm);
        this.activity = activity;
        this.count = numTabs;
    }


    @Override
    public Fragment getItem(int i) {
        // Any index other than 0, 1 or 2 returns null, so numTabs must not exceed 3.
        ReceiverFragment fragment = null;
        switch (i) {
            case 0:
                fragment = this.activity.topicFragment;
                break;
            case 1:
                fragment = this.activity.examFragment;
                break;
            case 2:
                fragment = this.activity.mockFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed by the constructor argument.
        return this.count;
    }
}
