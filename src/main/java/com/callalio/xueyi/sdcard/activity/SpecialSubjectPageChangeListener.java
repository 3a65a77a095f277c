/*
 * Keeps the subject tab strip in step with the pager: a newly selected page selects its tab and
 * snaps the scroll view to it, and snapping stays off while the pager moves.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;

class SpecialSubjectPageChangeListener implements ViewPager.OnPageChangeListener {

    final SpecialSubjectAty activity;

    SpecialSubjectPageChangeListener(SpecialSubjectAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageSelected(int i) {
        activity.selectSubject(i);
        activity.scrollView.snapToPage(i);
        // currentPage is written here so the scroll view's record of the active page matches the
        // pager after it snaps.
        activity.scrollView.currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // scrollChanged comes back on only when the pager goes idle, after a tab click turned it
        // off.
        if (i != ViewPager.SCROLL_STATE_IDLE) {
            activity.scrollView.snapEnabled = false;
        } else {
            activity.scrollView.snapEnabled = true;
            activity.scrollView.scrollChanged = true;
        }
    }
}
