/*
 * Caches the label TextView of one recycled QuesCardAdapter grid cell.
 */
package com.callalio.xueyi.adapter;

import android.widget.TextView;

class CardViewHolder {
		TextView label;
	}
