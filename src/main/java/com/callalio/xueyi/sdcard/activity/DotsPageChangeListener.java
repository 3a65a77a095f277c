/*
 * Keeps the indicator dots in ActivityOpenDraft in step with the pager. On each page selection it
 * enables the new page's dot, disables the dot stored in loadedCount and records the new index
 * there.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;

class DotsPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityOpenDraft draft;

	DotsPageChangeListener(ActivityOpenDraft d)
	{
		draft=d;
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// The modulo maps the page index onto the views list; for example, position 5 with 3 views
		// lights dot 2.
		int currentPage = arg0 %  draft.views.size();
		// 设置新的焦点图片点
		 draft.dotLayout.getChildAt(currentPage).setEnabled(true);
		
		// 将之前的点设置为未被选中
		 draft.dotLayout.getChildAt(draft.loadedCount).setEnabled(false);

		draft.loadedCount = currentPage;
		

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
}
