/*
 * Reacts to a tab change in navGroup. It slides navIndicator from its last left offset to the
 * chosen button's left edge, switches the pager to the same index and stores the new offset. It
 * then scrolls navScrollView relative to the third tab.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class CuoTiTabCheckedListener implements RadioGroup.OnCheckedChangeListener 
{
	final CuoTiListActivity cuoTiActivity;

	CuoTiTabCheckedListener(CuoTiListActivity paramCuoTiListActivity) 
	{
		cuoTiActivity = paramCuoTiListActivity;
	}

	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
	{
		if (cuoTiActivity.navGroup.getChildAt(paramInt) != null)
		{
			// currentIndex holds a pixel offset, not a tab index. fillAfter keeps the indicator at
			// its end position once the 100 ms animation finishes.
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(cuoTiActivity.currentIndex,
					((RadioButton)cuoTiActivity.navGroup.getChildAt(paramInt)).getLeft(), 0.0F, 0.0F);
			localTranslateAnimation.setInterpolator(new LinearInterpolator());
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillAfter(true);
			cuoTiActivity.navIndicator.startAnimation(localTranslateAnimation);
			cuoTiActivity.viewPager.setCurrentItem(paramInt);
			cuoTiActivity.currentIndex = ((RadioButton)cuoTiActivity.navGroup.getChildAt(paramInt)).getLeft();
			// Tabs 0 and 1 use 0, so the scroll target is minus the third tab's left edge. From
			// tab 2 on, the chosen tab is shifted by that edge; e.g. left 300 with the third tab
			// at 200 scrolls to 100.
			int i = paramInt > 1 ? ((RadioButton)cuoTiActivity.navGroup.getChildAt(paramInt)).getLeft() : 0;
			cuoTiActivity.navScrollView.smoothScrollTo(i - ((RadioButton)cuoTiActivity.navGroup.getChildAt(2)).getLeft(), 0);
		}
	}
}
