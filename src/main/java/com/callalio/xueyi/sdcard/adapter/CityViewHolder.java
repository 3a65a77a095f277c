/*
 * Keeps the letter-header and name views of one city row, plus the owning adapter, for reuse by
 * recycled views.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.TextView;

/**
 * ClassName: CityViewHolder
 * <br>
 * Description: CityViewHolder
 */
class CityViewHolder {
    
	TextView letterView;
	TextView nameView;

    final CityListAdapter source;//外部类对象

    CityViewHolder(CityListAdapter adapter)
    {
        this.source = adapter;
    }
}
