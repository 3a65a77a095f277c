/*
 * Base AppCompat activity that the user closes by swiping right. It wraps the activity in a
 * SlidingMenu through SlidingActivityHelper, puts a transparent full-screen view behind the
 * content, and finishes as soon as the menu reports it is fully opened. The content-view overrides
 * hand each layout to the helper as the above view. findViewById also searches the helper's views,
 * and state saving and key-up events are passed to the helper too. initTitleBar looks up the
 * shared title bar views after the layout is set, and pause and resume go to analytics.
 */
package com.callalio.xueyi.sdcard.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 可右滑关闭的 Activity
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements SlidingMenu.OnOpenedListener {
	private SlidingActivityHelper slidingHelper;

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
	protected RelativeLayout rightLayout;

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
		// The helper is created before super.onCreate because the setContentView and findViewById
		// overrides below dereference it.
		slidingHelper = new SlidingActivityHelper(this);
		slidingHelper.onCreate(savedInstanceState);

		// 将activity添加进管理器，方便以后批量结束所有activity
		XyApplication.getInstance().addActivity(this);

		// 设置可滑动区域
		View view = new View(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		// The behind view is only an empty transparent area. With a behind offset of 0 the menu
		// can slide fully open, and onOpened turns that into finish.
		this.setBehindContentView(view);

		SlidingMenu slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidth(4);
		slidingMenu.setShadowDrawable(R.drawable.slide_shadow);
		slidingMenu.setBehindOffset(0);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setOnOpenedListener(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(0);

		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitleBar(){
		// Call after setContentView. Any id missing from the layout leaves its field null.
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

	@Override
	protected void onPause() {
		// Analytics pause is recorded before super.onPause here, the reverse order from the other
		// base activities.
		AnalyticsHelper.trackPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logDebug(getLocalClassName(), getLocalClassName());
		AnalyticsHelper.trackResume(this);
	}



	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingHelper.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Reports Up as handled without finishing or navigating anywhere.
		return true;
	}

	@Override
	public View findViewById(int id) {
		// Looks in the activity's own hierarchy first, then falls back to the helper's sliding
		// menu, so views inside the behind view are found too.
		View v = super.findViewById(id);
		if (v == null) {
			return slidingHelper.findViewById(id);
		}
		return v;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingHelper.onSaveInstanceState(outState);
	}

	/**
	 * Sets the content view.
	 * 
	 * @param resId
	 *            the layout resource
	 */
	@Override
	public void setContentView(int resId) {
		// Inflating with a null parent drops the layout root's own size attributes; the next
		// overload gives it MATCH_PARENT instead.
		setContentView(getLayoutInflater().inflate(resId, null));
	}

	/**
	 * Sets the content view.
	 * 
	 * @param v
	 *            the new content view
	 */
	@Override
	public void setContentView(View v) {
		setContentView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the content view.
	 * 
	 * @param v
	 *            the new content view
	 * @param params
	 *            the params
	 */
	@Override
	public void setContentView(View v, LayoutParams params) {
		super.setContentView(v, params);
		// Registering the view with the helper lets the SlidingMenu attach it as the sliding above
		// content.
		slidingHelper.registerAboveContentView(v, params);
	}

	/**
	 * Sets the behind content view.
	 * 
	 * @param view
	 *            the view
	 */
	public void setBehindContentView(View view) {
		this.attachBehindView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * 附加后布局.
	 * 
	 * @param v
	 *            后布局视图
	 * @param params
	 */
	public void attachBehindView(View v, LayoutParams params) {
		slidingHelper.setBehindContentView(v, params);
	}

	/**
	 * Gets the sliding menu.
	 * 
	 * @return the sliding menu
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingHelper.getSlidingMenu();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets the key first. Default handling runs only if the helper does not consume
		// the event.
		boolean b = slidingHelper.onKeyUp(keyCode, event);
		if (b)
			return b;
		return super.onKeyUp(keyCode, event);
	}


	@Override
	public void onOpened() {
		// Fires when a swipe has fully revealed the transparent behind view, so a completed swipe
		// closes the screen.
		finish();		
	}
	
	@Override
	public void finish() {
		super.finish();
		// 0 gives no enter animation to the screen underneath, while this one slides out to the
		// right. Every finish path, swipe or not, goes through here.
		overridePendingTransition(0, R.anim.slide_out_right);
	}

}
