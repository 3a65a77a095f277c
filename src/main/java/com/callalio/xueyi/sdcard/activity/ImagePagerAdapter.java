/*
 * Supplies a fixed list of ImageViews to a ViewPager for ActivityOpenDraft. Pages are added to and
 * removed from the container by position, and the page count comes from the draft's list rather
 * than from the image list.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 使用ViewPager的PagerAdapter需要：
 * 1、创建一个集合，将需要的View添加到ViewPager中的集合中
 * 2、将集合中的View根据position添加/移出到ViewPager中
 *
 */
public class ImagePagerAdapter extends PagerAdapter {

	final ActivityOpenDraft draft;

	public ImagePagerAdapter(ActivityOpenDraft d, List<ImageView> images) {
		draft = d;
		// The list is kept by reference only when it has entries; otherwise images stays unset.
		if (images != null && images.size() != 0) {
			this.images = images;
		}
	}

	private List<ImageView> images;
	
	/**
	 * 返回滑动界面的数量
	 */
	@Override
	public int getCount() {
		// This count has to match the size of images, because instantiateItem and destroyItem
		// index that list directly by position.
		return draft.list.size();
	}
	

	/**
	 * 释放对应的view/destroyItem——销毁对应层级view
	 * @param container ViewPager——viewGroup容器
	 * @param position 当前要释放的图片位置——标记
	 * @param object 需要释放的view-object类型
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}

	
	/**
	 * 将ImageView设置给viewPager——将指定View添加到ViewPager中
	 * @param container——ViewPager 添加该 图片 之前的View
	 * @param position——把 指定position 的View添加到要显示图片——要滑动的目标位置
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));
		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		return arg0 == arg1;
	}
	
	
	
	@Override
	public int getItemPosition(Object object) {
	// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep the
	// existing ones.
	return POSITION_NONE;
	} 

}
