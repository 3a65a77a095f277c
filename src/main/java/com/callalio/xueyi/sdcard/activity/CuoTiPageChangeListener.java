/*
 * Keeps the tab bar in step with swipes: when a page is selected, the radio button at the same
 * index in navGroup is clicked in code.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;

class CuoTiPageChangeListener implements OnPageChangeListener
{
	final CuoTiListActivity cuoTiActivity; 

	CuoTiPageChangeListener(CuoTiListActivity paramCuoTiListActivity)
	{
		cuoTiActivity = paramCuoTiListActivity;
	}

	public void onPageScrollStateChanged(int paramInt)
	{
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	public void onPageSelected(int paramInt)
	{
		// Skipped when navGroup is null or has no child at that index.
		if ((cuoTiActivity.navGroup != null) && (cuoTiActivity.navGroup.getChildCount() > paramInt))
			((RadioButton)cuoTiActivity.navGroup.getChildAt(paramInt)).performClick();
	}
}
