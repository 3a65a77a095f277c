/*
 * Caches the image and four text views of one daily recommendation row, so DailyListAdapter can
 * rebind recycled views without new lookups.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ClassName: DailyItemHolder
 * <br>
 * Description: DailyItemHolder
 */
class DailyItemHolder {
	ImageView image;
	TextView titleView;
	TextView scanTimesView;
	TextView weekView;
	TextView dateView;

    final DailyListAdapter source;//外部类对象

    DailyItemHolder(DailyListAdapter adapter)
    {
        this.source = adapter;
    }
}
