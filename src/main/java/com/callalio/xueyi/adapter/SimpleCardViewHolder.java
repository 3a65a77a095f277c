/*
 * Holds the label TextView of one recycled SimpleQuesCardAdapter grid cell.
 */
package com.callalio.xueyi.adapter;

import android.widget.TextView;

class SimpleCardViewHolder {
	TextView label;
}
