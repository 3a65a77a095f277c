/*
 * Keeps PhotoActivity.pageIndex equal to the selected page, which the delete handler uses to pick
 * what to remove; scroll callbacks are ignored.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.support.v4.view.ViewPager;

/**
 * 照片模块：记录当前页
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener  {
	final PhotoActivity activity;
	
	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	public void onPageScrollStateChanged(int arg0) {

    }
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        
    }
    
    public void onPageSelected(int point) {
    	activity.pageIndex = point;

       
    }
}
