/*
 * Plain holder of views: title, subtitle and count texts, status and side icons, a progress bar, a
 * download button, a check box, two layouts and a divider, plus the TreeAdapter passed in.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KnowledgeItemHolder {
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	ImageView statusIcon;
	ImageView leftIcon;
	ImageView rightIcon;
	ProgressBar progressBar;
	ImageButton downloadButton;
	CheckBox checkBox;
	RelativeLayout contentLayout;
	RelativeLayout actionLayout;
	ImageView divider;
	final TreeAdapter owner;

	public KnowledgeItemHolder(TreeAdapter treeAdapter) {
		owner = treeAdapter;
	}

}
