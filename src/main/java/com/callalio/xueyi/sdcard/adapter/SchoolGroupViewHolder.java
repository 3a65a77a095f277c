/*
 * Caches a group row's title text and the layout that holds its paper views.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SchoolGroupViewHolder {
    LinearLayout groupLayout;
    TextView titleText;
}
