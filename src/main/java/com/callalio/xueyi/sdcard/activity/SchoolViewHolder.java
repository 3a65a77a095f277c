/*
 * Caches a school row's title view and item layout between getView calls.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

// 学校列表项 ViewHolder
class SchoolViewHolder {
    TextView titleView;
    RelativeLayout itemLayout;
}
