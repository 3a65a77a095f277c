/*
 * Keeps the scrolling tab strip of EWAndHFActivity in step with the pager. It selects and snaps to
 * the tab of the new page, and stops snapping while the pager is moving.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;

import com.callalio.kg.toollibrary.log.Logger;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final EWAndHFActivity activity;

    TabPageChangeListener(EWAndHFActivity ewAndHFActivity) {
        this.activity = ewAndHFActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @TargetApi(11)
    @Override
    public void onPageSelected(int position) {
        Logger.logWarn("WTF", "position = " + position);
        this.activity.selectTab(position);
        this.activity.scrollView.snapToPage(position);

        // The strip's currentPage is set after snapToPage.
        this.activity.scrollView.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any non-idle state, dragging or settling, disables snapping. Idle re-enables it and sets
        // scrollChanged, which TabClickListener clears before it snaps.
        if (state != ViewPager.SCROLL_STATE_IDLE) { //滚动时
            this.activity.scrollView.snapEnabled = false;

        } else {
            this.activity.scrollView.snapEnabled = true;
            this.activity.scrollView.scrollChanged = true;
        }
    }
}
