/*
 * Opens a full-screen WebView with a user agreement chosen by the "id" intent extra and registers
 * the activity with XyApplication. loadAgreement sets up the web settings, maps id "1" to the
 * agreement URL and title, and wires up back and long-press listeners. onResume and onPause
 * forward to JPush and the analytics helper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

public class UserXyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userxy);

		// Registers with the application so it is tracked together with the app's other
		// activities.
		XyApplication.getInstance().addActivity(this);

		String id = getIntent().getStringExtra("id");

		loadAgreement(id);

	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void loadAgreement(String id) {
		// 标题栏的返回键
		RelativeLayout back_btn = (RelativeLayout) this
				.findViewById(R.id.rl_back);
		TextView title = (TextView) this.findViewById(R.id.tv_main_title);
		WebView webView = (WebView) this.findViewById(R.id.webView1);
		// 开启JavaScript支持
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Single-column layout and the smallest text size fit the page to a phone screen.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextSize(WebSettings.TextSize.SMALLEST);
		// Pinch zoom stays available, but setDisplayZoomControls(false) below hides the on-screen
		// zoom buttons.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// LOAD_NO_CACHE makes every visit fetch the page from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setOnLongClickListener(new UserXyLongClickListener(this));
		// "1" is the only handled value; any other leaves the title and page empty, and a null id
		// makes the String switch throw NullPointerException.
		switch (id) {
		case "1":
			title.setText("用户协议");
			webView.loadUrl("http://tf.service.example/appzcxy/yhxy.html");
			break;
		}

		back_btn.setOnClickListener(new UserXyBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is paired with the matching pause call in onPause for both push and
		// analytics tracking.
		JPushInterface.onResume(this);
		AnalyticsHelper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		AnalyticsHelper.trackPause(this);
	}

}
