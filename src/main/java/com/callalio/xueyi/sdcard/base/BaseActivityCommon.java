/*
 * Base activity for screens with a simple top bar. onCreate registers the activity with the
 * application's activity manager. A subclass calls initTopBar after setting its layout; this looks
 * up the back area, title, right button and right image, and attaches a back handler. onResume and
 * onPause report the screen to analytics, and onDestroy empties the province, city and county
 * lists held in the static SessionCache.
 */
package com.callalio.xueyi.sdcard.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.exercise.DialogBackListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;

import java.util.ArrayList;

public class BaseActivityCommon extends Activity {

	protected RelativeLayout backLayout;
	protected TextView titleText;
	/** 右边按文字按钮 */
	public Button rightButton;
	/** 右边按钮 */
	public ImageView rightImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将activity添加进管理器，方便以后批量结束所有activity
		XyApplication.getInstance().addActivity(this);
	}

	/**
	 * 顶部工具条中的各个操作
	 *
	 * @param activity
	 * @param isConfirm
	 *            true 需要确认； false不需要确认
	 */
	protected void initTopBar(Activity activity, boolean isConfirm) {

		// Must run after setContentView, because the ids are looked up in the current layout. The
		// right text button starts INVISIBLE, so it keeps its space, and a subclass has to show
		// it.
		backLayout = (RelativeLayout) findViewById(R.id.base_activity_common_top_back_layout);
		titleText = (TextView) findViewById(R.id.base_activity_common_top_mid_textv);
		rightButton = (Button) findViewById(R.id.base_activity_common_top_right_btn);
		rightImage = (ImageView) findViewById(R.id.basic_imv_title_right_text);
		rightButton.setVisibility(View.INVISIBLE);
		bindBackListener(activity, isConfirm);
	}

	/**
	 * 顶部工具条中的back绑定事件
	 *
	 * @param activity
	 * @param isConfirm
	 *            是否需要确认对话框
	 */
	private void bindBackListener(Activity activity, boolean isConfirm) {
		// Back clicks go to a DialogBackListener built from the given activity and confirm flag,
		// so whether a dialog appears is decided there.
		DialogBackListener backListener = new DialogBackListener(activity,
				isConfirm);
		backLayout.setOnClickListener(backListener);
	}

	protected void setTitleText(String title) {
		// Needs initTopBar to have run first, because titleText is null until then.
		titleText.setText(title);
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

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// activity被结束时，清空城市列表和省市区列表
		if (SessionCache.provinceList != null) {
			SessionCache.provinceList.clear();
		}
		if (SessionCache.cityList != null) {
			SessionCache.cityList.clear();
		}
		if (SessionCache.countyList != null) {
			SessionCache.countyList.clear();
		}
		// cityList and countyList are emptied in place and keep their objects. provinceList is
		// replaced by a new empty list, so it is non-null right after any destroy.
		SessionCache.provinceList = new ArrayList<>();
	}
}
