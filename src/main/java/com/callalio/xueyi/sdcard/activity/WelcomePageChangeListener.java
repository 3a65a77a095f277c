/*
 * Keeps the welcome pager's indicator dots in step with the selected page; the scroll callbacks
 * are ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomeAty activity;

    WelcomePageChangeListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position can exceed the number of backgrounds, so it is folded by modulo, for
        // example position 7 with 3 backgrounds selects dot 1.
        int currentPosition = position % activity.loopBackgrounds.length;
        //改变指示点的状态：启用当前点，停用上一个点
        activity.pointGroup.getChildAt(currentPosition).setEnabled(true);
        // pageIndex must hold the previously selected dot, already folded into range.
        activity.pointGroup.getChildAt(activity.pageIndex).setEnabled(false);
        //记录当前的位置
        activity.pageIndex = currentPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
