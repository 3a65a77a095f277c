/*
 * Handles taps on an exam tab. Slot 0 of tabHolders tracks the highlighted tab, and each tab
 * view's tag is its BigExamTabHolder.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class BigExamTabClickListener implements View.OnClickListener {

	private final BigExamAty bigExamAty;

	BigExamTabClickListener(BigExamAty bigExamAty) {
		this.bigExamAty = bigExamAty;
	}

	@Override
	public void onClick(View v) {
		BigExamTabHolder lastSelect = bigExamAty.tabHolders[0];
		// A tap on the tab that is already highlighted does nothing.
		if (lastSelect != v.getTag()) {
			// Turns tab-strip scrolling off during the jump; BigExamPageChangeListener turns it
			// back on when the pager goes idle.
			bigExamAty.tabScrollView.scrollChanged = false;
			bigExamAty.tabScrollView.snapToNearest();
			BigExamTabHolder newSelect = (BigExamTabHolder) v.getTag();
			lastSelect.titleView.setTextColor(bigExamAty.normalTextColor);
			lastSelect.indicator.setBackgroundColor(bigExamAty.normalDividerColor);
			newSelect.titleView.setTextColor(bigExamAty.selectedTextColor);
			newSelect.indicator.setBackgroundColor(bigExamAty.pressDividerColor);
			bigExamAty.tabHolders[0] = newSelect;
			// The animated page change also fires onPageSelected, which syncs the tab strip to the
			// new position.
			bigExamAty.viewPager.setCurrentItem(newSelect.position, true);// 选中对应的tab的同时，自动滑动下面的viewpager
		}
	}
}
