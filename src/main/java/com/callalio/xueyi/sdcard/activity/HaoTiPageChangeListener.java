/*
 * Passes page swipes in HaoTiListActivity's ViewPager to its navRadioGroup, so a swipe goes
 * through the same check-change path as a tap on a tab.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Keeps the tab strip in step with swipes. Selecting page n clicks radio child n, which checks it
 * and fires the group's check listener. Positions past the child count are ignored.
 */
class HaoTiPageChangeListener implements ViewPager.OnPageChangeListener {
    private final HaoTiListActivity activity;

    HaoTiPageChangeListener(HaoTiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A null navRadioGroup skips the click, and the other two callbacks do nothing at all.
        if (activity.navRadioGroup != null
                && activity.navRadioGroup.getChildCount() > position) {
            ((RadioButton) activity.navRadioGroup.getChildAt(position))
                    .performClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
