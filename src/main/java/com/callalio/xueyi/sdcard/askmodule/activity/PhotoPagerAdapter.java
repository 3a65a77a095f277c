/*
 * Pager adapter over a list of views supplied by PhotoActivity. Its count is cached from the list
 * size at construction and at each setViews call.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 照片模块：照片分页适配器
 */
class PhotoPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views; // 界面列表
	final PhotoActivity activity;
	private int count;

	public PhotoPagerAdapter(PhotoActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		count = views == null ? 0 : views.size();
		
	}
	
	public void setViews(ArrayList<View> viewList) {
		this.views = viewList;
		count = views == null ? 0 : views.size();
	}

	public int getCount() {
		return count;
	}
	
	/**
	 * POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged,
	 * which is needed once a photo has been removed.
	 */
	public int getItemPosition(Object obj) {
		return POSITION_NONE;
	}
	
	/**
	 * Positions are taken modulo count; for example, position 5 with 3 views maps to view index 2.
	 */
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1 % count));
	}

	public void finishUpdate(View arg0) {
	}

	public Object instantiateItem(View arg0, int arg1) {
		try {
			((ViewPager) arg0).addView(views.get(arg1 % count), 0);  
		}catch (Exception e){
			
		}

		return views.get(arg1 % count);
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
