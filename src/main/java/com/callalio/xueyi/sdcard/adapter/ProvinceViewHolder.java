/*
 * Caches a province item's image and name views for recycled rows.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProvinceViewHolder {
    ImageView flagImage;
    TextView nameText;
}
