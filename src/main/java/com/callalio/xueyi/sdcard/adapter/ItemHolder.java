/*
 * Holds a list row's left image, right image and title view so they can be reused.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	ImageView leftImage;
	ImageView rightImage;
	TextView titleView;
}
