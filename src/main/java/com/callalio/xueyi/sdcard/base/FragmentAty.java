/*
 * FragmentActivity base with the same title bar handling as the plain base activity. On create it
 * registers with the application's activity manager, and on resume and pause it reports to
 * analytics. After setting its layout, a subclass calls initTitleBar, which also looks up an extra
 * image in the right slot. setRightText hides the right icon and shows the text, and
 * setRightLeftText makes the right-left layout visible and puts the text into it.
 */
package com.callalio.xueyi.sdcard.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 公用的 Fragment Activity
 */
public class FragmentAty extends FragmentActivity {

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
	 * 标题栏右边文字图片
	 */
	protected ImageView rightTitleImage;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将activity添加进管理器，方便以后批量结束所有activity
		XyApplication.getInstance().addActivity(this);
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

	/**
	 * 初始化标题
	 */
	protected void initTitleBar(){
		// All lookups use the current layout, so call this after setContentView. setRightText and
		// setRightLeftText need these fields set.
		titleText = (TextView) findViewById(R.id.basic_text_title);

		backLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_left_layout);
		backImage = (ImageView) findViewById(R.id.basic_btn_title_left_imgV);
		backText = (TextView) findViewById(R.id.basic_btn_title_left_text);

		rightLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_layout);
		rightImage = (ImageView) findViewById(R.id.basic_btn_title_right_imgV);
		// Only this base looks up this extra right-side image; no method here changes it.
		rightTitleImage = (ImageView) findViewById(R.id.basic_imv_title_right_text);
		rightText = (TextView) findViewById(R.id.basic_btn_title_right_text);

		rightLeftLayout = (RelativeLayout) findViewById(R.id.basic_btn_title_right_left_layout);
		rightLeftImage = (ImageView) findViewById(R.id.basic_btn_title_right_left_imgV);
		rightLeftText = (TextView) findViewById(R.id.basic_btn_title_right_left_text);
	}

	public void setRightText(String text){
		// Only the icon is hidden here; rightTitleImage keeps whatever visibility it already has.
		rightImage.setVisibility(View.GONE);
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏右边左边布局的文字
	 * @param text
	 */
	protected void setRightLeftText(String text){
		rightLeftLayout.setVisibility(View.VISIBLE);
		rightLeftImage.setVisibility(View.GONE);
		rightLeftText.setText(text);
		rightLeftText.setVisibility(View.GONE);
	}
}
