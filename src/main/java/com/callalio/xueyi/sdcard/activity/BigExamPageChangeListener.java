package com.callalio.xueyi.sdcard.activity;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;

class BigExamPageChangeListener implements ViewPager.OnPageChangeListener {

	private final BigExamAty bigExamAty;

	BigExamPageChangeListener(BigExamAty aty) {
		this.bigExamAty = aty;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
    @TargetApi(11)
	public void onPageSelected(int position) {
		// Keeps the tab highlight and tab strip in step with a swipe. currentPage records the
		// page now shown.
		bigExamAty.selectTab(position);
		bigExamAty.tabScrollView.snapToPage(position);
		bigExamAty.tabScrollView.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// snapEnabled is false while the pager moves and true once it is idle. At idle, tab strip
		// scrolling is turned back on after a tab click turned it off.
		if (state != ViewPager.SCROLL_STATE_IDLE) {
			bigExamAty.tabScrollView.snapEnabled = false;
		} else {
			bigExamAty.tabScrollView.snapEnabled = true;
			bigExamAty.tabScrollView.scrollChanged = true;
		}
	}
}
