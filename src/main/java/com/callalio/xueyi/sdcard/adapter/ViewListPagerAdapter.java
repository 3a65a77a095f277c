/*
 * Pages through a caller-supplied list of views, showing views.get(position % viewCount) at each
 * position, with viewCount cached when setViews is called.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter{
    
	private List<View> views;
	private int viewCount;
	
	/**
     * 设置需要进行显示的子control
     */
	public void setViews(List<View> views){
		this.views = views;
		// Caches the size used by the modulo in instantiateItem and destroyItem; a null list gives
		// 0.
		this.viewCount = (this.views == null ? 0 : this.views.size());
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % viewCount));
	}

	@Override
	public void finishUpdate(View container) {

	}

    /** 
     * 这个方法用来实例化页卡 
     */  
	@Override
	public Object instantiateItem(View container, int position) {
		// Adding a view that is still attached elsewhere throws; the error is logged and the same
		// view is returned anyway.
		try {
			((ViewPager) container).addView(views.get(position %viewCount), 0);
		} catch (Exception e) {
			Logger.logError("wang", "exception："+e.getMessage());
		}
		return views.get(position % viewCount);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
