/*
 * Reacts to a tab being checked in HaoTiListActivity's navRadioGroup. It slides navIndicator,
 * switches viewPager to the same index and scrolls navScrollView. currentTab stores the last tab's
 * left edge in pixels, so each animation starts where the previous one ended.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * checkedId is used directly as both a child index and a page index, so tab ids must equal their
 * positions.
 */
class HaoTiTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final HaoTiListActivity activity;

    HaoTiTabCheckListener(HaoTiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId with no matching child skips all of the work below.
        if (activity.navRadioGroup.getChildAt(checkedId) != null) {
            // Slides the indicator from the previous tab's left edge (currentTab) to the new one.
            // fillAfter keeps it there once the 100 ms animation ends.
            TranslateAnimation animation = new TranslateAnimation(
                    activity.currentTab,
                    ((RadioButton) activity.navRadioGroup.getChildAt(checkedId))
                            .getLeft(),
                    0, 0);
            animation.setInterpolator(new LinearInterpolator());
            // The slide lasts 100 ms.
            animation.setDuration(100);
            animation.setFillAfter(true);
            activity.navIndicator.startAnimation(animation);
            activity.viewPager.setCurrentItem(checkedId);
            // This update comes after the animation is built, so the animation starts from the
            // previous tab's edge.
            activity.currentTab = ((RadioButton) activity.navRadioGroup
                    .getChildAt(checkedId)).getLeft();
            // From the third tab on, scrolls so the checked tab lands where tab 2 starts. For
            // example, a tab at 600 with tab 2 at 300 scrolls to 300. The first two tabs give a
            // negative target, which scrolls to the start. At least three children are needed.
            activity.navScrollView.smoothScrollTo(
                    (checkedId > 1 ? ((RadioButton) activity.navRadioGroup
                            .getChildAt(checkedId)).getLeft() : 0)
                            - ((RadioButton) activity.navRadioGroup
                            .getChildAt(2)).getLeft(), 0);
        }
    }
}
