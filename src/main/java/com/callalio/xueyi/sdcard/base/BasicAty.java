/*
 * Plain Activity base that registers itself with the application's activity manager on create,
 * reports pause and resume to analytics, and offers a shared title bar. A subclass sets its
 * layout, then calls initTitleBar to look up the title, left, right and right-left views. After
 * that, setRightImage and setRightText switch the right slot between an icon and a text.
 */
package com.callalio.xueyi.sdcard.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 公用的 Activity
 */
public class BasicAty extends Activity {

	/**
	 * 标题栏左边布局
	 */
	protected RelativeLayout backLayout;

	/**
	 * 标题栏左边布局图标
	 */
	protected ImageView backImage;

	/**
	 * 标题栏左边布局文字
	 */
	protected TextView backText;

	/**
	 * 标题栏右边布局
	 */
	public RelativeLayout rightLayout;

	/**
	 * 标题栏右边布局图标
	 */
	protected ImageView rightImage;

	/**
	 * 标题栏右边布局文字
	 */
	protected TextView rightText;

	/**
	 * 标题栏右边左边布局
	 */
	protected RelativeLayout rightLeftLayout;

	/**
	 * 标题栏右边左边布局图标
	 */
	protected ImageView rightLeftImage;

	/**
	 * 标题栏右边左边布局文字
	 */
	protected TextView rightLeftText;

	/**
	 * 标题
	 */
	protected TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将activity添加进管理器，方便以后批量结束所有activity
		XyApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化标题
	 */
	protected void initTitleBar(){
		// The layout must be set first, since every lookup uses it. setRightImage and setRightText
		// both need initTitleBar to have run.
		titleText = (TextView) findViewById(R.id.basic_text_title);

		backLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_left_layout);
		backImage = (ImageView) findViewById(R.id.basic_btn_title_left_imgV);
		backText = (TextView) findViewById(R.id.basic_btn_title_left_text);

		rightLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_layout);
		rightImage = (ImageView) findViewById(R.id.basic_btn_title_right_imgV);
		rightText = (TextView) findViewById(R.id.basic_btn_title_right_text);

		rightLeftLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_left_layout);
		rightLeftImage = (ImageView) findViewById(R.id.basic_btn_title_right_left_imgV);
		rightLeftText = (TextView) findViewById(R.id.basic_btn_title_right_left_text);
	}

	/**
	 * 设置标题栏右边图标
	 */
	protected void setRightImage(int resId){
		// Image and text share the right slot. Showing one sets the other GONE, so the hidden one
		// takes no space.
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(resId);
		rightText.setVisibility(View.GONE);
	}

	/**
	 * 设置标题栏右边文字
	 */
	protected void setRightText(String text){
		// Mirror of setRightImage: the text is filled in before it is made visible.
		rightImage.setVisibility(View.GONE);
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logDebug(getLocalClassName(), getLocalClassName());
		AnalyticsHelper.trackResume(this);
	}


}
