/*
 * Back-button listener that closes DailyAty by calling finish on the instance passed to its
 * constructor.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class DailyBackClickListener implements View.OnClickListener
{
	final DailyAty dailyAty;

	DailyBackClickListener(DailyAty paramDailyAty)
	{
		dailyAty = paramDailyAty;
	}

	public void onClick(View paramView)
	{
		dailyAty.finish();
	}
}
