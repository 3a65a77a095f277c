/*
 * Shows the pw_select_area region-picking layout and reports each resume and pause to
 * AnalyticsHelper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.os.Bundle;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 
 * 这是一个对话框形式弹出的界面，用户选择地区
 * 
 */

public class FloatSelectAreaAty extends Activity {

	//重写的OnCreate方法，加载的界面是选择地区
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pw_select_area);
	}
    
	//重写的Resume方法
	@Override
	protected void onResume() {
		super.onResume();
		// The resume and pause tracking calls come as a pair, one in each lifecycle callback.
		AnalyticsHelper.trackResume(this);
	}

	//重写的onPause方法
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

}
