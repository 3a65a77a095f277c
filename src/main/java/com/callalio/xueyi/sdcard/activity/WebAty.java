/*
 * Hosts a WebView that opens the URL and optional title passed in the intent extras, or a default
 * address, under a toolbar of four buttons sharing one listener. It enables JavaScript and exposes
 * WebAty$JsObjectClose to page scripts, so a page can end the activity after a password change.
 * Download links are passed to another app through a view intent, and finishing clears the WebView
 * cache.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.customize.MyWebView;
import com.callalio.xueyi.sdcard.online.R;

/**
 * web图形界面
 * 
 */
public class WebAty extends Activity implements DownloadListener {
	private TextView titleText;
	private RelativeLayout backButton, goBackButton, goNextButton, refreshButton;
	MyWebView webView;
	ImageView failImage;

	String savedUrl;

	String url = "http://m.edu-portal.example";

	/**
	 * Field initialisers run when the object is constructed, so this listener exists before
	 * onCreate assigns it to the four toolbar buttons.
	 */
	private View.OnClickListener navClickListener = new WebToolbarListener(this);
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		titleText = (TextView) findViewById(R.id.runing_web_text_title);
		goBackButton = (RelativeLayout) findViewById(R.id.runing_web_btn_title_goback);
		goNextButton = (RelativeLayout) findViewById(R.id.runing_web_btn_title_gonext);
		refreshButton = (RelativeLayout) findViewById(R.id.runing_web_btn_title_refresh);
		backButton = (RelativeLayout) findViewById(R.id.runing_web_btn_title_back);
		webView = (MyWebView) findViewById(R.id.runing_web_webview);
		failImage = (ImageView) findViewById(R.id.runing_web_iv_fail);

		failImage.setOnClickListener(new WebRetryListener(this));

		backButton.setOnClickListener(navClickListener);
		goBackButton.setOnClickListener(navClickListener);
		goNextButton.setOnClickListener(navClickListener);
		refreshButton.setOnClickListener(navClickListener);

		Intent intent = getIntent();
		// Each extra is applied only when present, so a missing url keeps the default address and
		// a missing title leaves the layout's text.
		if (intent != null) {
			if (intent.getExtras() != null) {
				if (intent.getExtras().getString("url") != null) {
					url = intent.getExtras().getString("url");
				}
				if (intent.getExtras().getString("title") != null) {
					String title = intent.getExtras().getString("title");
					titleText.setText(title);
				}
			}
		}

		webView.getSettings().setBuiltInZoomControls(true);
		// 大于11的版本需要用下面代码
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮
		}
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebAtyViewClient(this));
		webView.setDownloadListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 绑定返回事件
		webView.addJavascriptInterface(new WebAty$JsObjectClose(this), "jsObjectClose");
		Logger.logDebug(getClass().getName(), url);
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Passing true also removes cached files on disk, so pages are not kept after the activity
		// finishes.
		webView.clearCache(true);
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {

		Logger.logDebug("--------------------------", mimetype);
		Logger.logDebug("--------------------------", url);
		// The download is not handled in the app: the URL is handed to whatever activity can view
		// it, such as a browser.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);

	}

}
