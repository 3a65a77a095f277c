/*
 * Supplies a ViewPager with one new ImageView per entry of the given image resource array,
 * optionally layering a cycling background resource behind each image.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callalio.xueyi.sdcard.online.R;

public class LoopImagePagerAdapter extends PagerAdapter {

    public Context context;
    private int[] loopDrawables = new int[] { R.drawable.loop_1, R.drawable.loop_2, R.drawable.loop_3, R.drawable.loop_4};
    private int[] imageResIds;
    private int[] backgroundResIds;
    
    public LoopImagePagerAdapter(Context context, int[] imageResIds, int[] backgroundResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.backgroundResIds = backgroundResIds;
    }

    @Override
    public int getCount() {
    	return imageResIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Pages wrap by modulo, and backgrounds cycle on their own length: with 4 images and 2
        // backgrounds, page 3 shows image 3 over background 1.
        imageView.setImageResource(imageResIds[position % imageResIds.length]);
        if (backgroundResIds != null) {
        	imageView.setBackgroundResource(backgroundResIds[position % backgroundResIds.length]);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because each page's key object is its own view.
        return view == object;
    }
}
