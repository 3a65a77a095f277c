/*
 * Caches the three child views of one answer-sheet cell so AnswerMenuAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AnswerMenuViewHolder {
	ImageView imageView;
	RelativeLayout layout;
	TextView textView;
	final AnswerMenuAdapter adapter;

	AnswerMenuViewHolder(AnswerMenuAdapter answermenuadapter) {
		this.adapter = answermenuadapter;
	}
}
