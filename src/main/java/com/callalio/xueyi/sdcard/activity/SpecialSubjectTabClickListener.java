/*
 * Handles a tap on a subject tab: recolors the old and new tabs, records the new one as selected
 * and animates the pager to its page.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class SpecialSubjectTabClickListener implements View.OnClickListener {

    final SpecialSubjectAty activity;

    SpecialSubjectTabClickListener(SpecialSubjectAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SpecialSubjectTabHolder holder = activity.selectedHolders[0];
        // Holders are compared by reference, so tapping the tab that is already selected does
        // nothing.
        if (holder != view.getTag()) {
            // Cleared before the page switch; the pager's page change listener sets it again once
            // scrolling settles.
            activity.scrollView.scrollChanged = false;
            activity.scrollView.snapToNearest();
            SpecialSubjectTabHolder nowHolder = (SpecialSubjectTabHolder) view.getTag();
            holder.label.setTextColor(activity.normalSubjectColor);
            holder.indicator.setBackgroundColor(activity.normalDivColor);
            nowHolder.label.setTextColor(activity.pressedTextColor);
            nowHolder.indicator.setBackgroundColor(activity.pressDivColor);
            activity.selectedHolders[0] = nowHolder;
            activity.viewPager.setCurrentItem(nowHolder.pageIndex, true);
        }
    }

}
