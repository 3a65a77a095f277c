/*
 * Serves MainFragment's prebuilt slideImages as ViewPager pages, using each view itself as the
 * page key.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages through the main screen's slide images.
 */
class SlidePagerAdapter extends PagerAdapter {
    final MainFragment fragment;

    SlidePagerAdapter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Read live, so the pager has to be told through notifyDataSetChanged whenever the list
        // changes.
        return fragment.slideImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View image = fragment.slideImages.get(position);
        // A view can have only one parent, so one that is still attached is detached first;
        // otherwise addView would throw IllegalStateException.
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
