/*
 * Switches the EWAndHFActivity pager when a tab is tapped. Slot 0 of tabHolders holds the
 * currently selected tab, and each tab view's tag is its TabViewHolder.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final EWAndHFActivity activity;

    TabClickListener(EWAndHFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already selected does nothing.
        if (this.activity.tabHolders[0] == ((TabViewHolder) view.getTag())) {
            return;
        }
        this.activity.scrollView.scrollChanged = false;
        this.activity.scrollView.snapToNearest();
        TabViewHolder currentHolder = this.activity.tabHolders[0];
        TabViewHolder clickedHolder = (TabViewHolder) view.getTag();
        currentHolder.titleView.setTextColor(this.activity.normalTextColor);
        currentHolder.indicatorView.setBackgroundColor(this.activity.normalDividerColor);
        clickedHolder.titleView.setTextColor(this.activity.selectedTextColor);
        clickedHolder.indicatorView.setBackgroundColor(this.activity.pressedDividerColor);
        // The slot is updated before the pager moves, so the next tap compares against the new
        // tab.
        this.activity.tabHolders[0] = clickedHolder;
        this.activity.viewPager.setCurrentItem(clickedHolder.pageIndex, true);
    }
}
