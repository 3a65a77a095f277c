/*
 * Holds the icon, title and time views of one advice row so AdviceListAdapter can refill a
 * recycled row; getView fills only title and time.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AdviceViewHolder {
	final AdviceListAdapter adapter;

	AdviceViewHolder(AdviceListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon = null;
	TextView title = null;
	TextView time = null;
}
