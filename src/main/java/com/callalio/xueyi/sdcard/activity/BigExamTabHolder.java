/*
 * Holds one tab's views; its position field is the pager page that a tap on the tab opens.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BigExamTabHolder {

	final BigExamAty bigExamAty;

	RelativeLayout layout;
	TextView titleView;
	View indicator;
	int position;
	int tabType;

	BigExamTabHolder(BigExamAty aty) {
		this.bigExamAty = aty;
	}
}
