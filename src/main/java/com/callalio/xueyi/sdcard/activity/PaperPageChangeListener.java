/*
 * Keeps the tab bar of the My Papers screen in step when the user swipes the pager.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;

/**
 * 我的试卷中页面切换的监听
 */
class PaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadPaperFragAty activity;

    PaperPageChangeListener(DownloadPaperFragAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This sets the pager to the page it has just selected, and then updates the activity's
        // tab state through selectTab.
        this.activity.viewPager.setCurrentItem(position);
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
