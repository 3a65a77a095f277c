/*
 * About screen: shows the app version and wires the back, version-update and content-update
 * buttons to listeners. The two check routines below first test network availability and, when
 * offline, show a dialog offering network settings. The static flags are shared by every instance,
 * and the version check clears its flag on both the offline and the busy path.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.PaperDownloader;
import com.callalio.xueyi.sdcard.tools.VersionUpdater;

public class AboutAty extends BaseSwipeBackActivity
{
	Button versionUpdateButton, contentUpdateButton;
	TextView versionNumText;
	public static boolean isVersionUpdateAvailable=false;
	public static boolean isVersionChecking = false;
	VersionUpdater versionUpdateChecker;
	PaperDownloader contentUpdateChecker;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_aty);
		
		// Called before the inherited title-bar fields rightLayout, titleText and backLayout are
		// touched below.
		initTitleBar();
		rightLayout.setVisibility(View.GONE);
		//设置标题文字
		titleText.setText("关于");
		//设置版本号
		versionNumText=(TextView)findViewById(R.id.about_text_version_num);
		// The version name is prefixed with "V", so a name of 2.1 displays as V2.1.
		versionNumText.setText(String.format("V%s", AppInfo.getVersionName(this)));
		
		backLayout.setOnClickListener(new AboutCloseListener(this));
		//绑定界面按钮
		versionUpdateButton=(Button)findViewById(R.id.btn_about_versionupdate);
		contentUpdateButton=(Button)findViewById(R.id.btn_about_contentupdate);
		
		//绑定事件监听
		versionUpdateButton.setOnClickListener(new AboutVersionCheckListener(this));
		contentUpdateButton.setOnClickListener(new AboutCheckUpdateClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * A new VersionUpdater is built on each call; the check starts only if it does not report
	 * itself busy, otherwise the flag is reset to false.
	 */
	final void checkVersionUpdate(){
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			showNetworkErrorDialog();
			isVersionUpdateAvailable=false;
		}
		else{
			versionUpdateChecker = new VersionUpdater(this, AppInfo.getVersionName(this),true);
			if(!versionUpdateChecker.isChecking())
				versionUpdateChecker.checkVersion(true);
			else
				isVersionUpdateAvailable=false;
		}
	}
	
	final void checkContentUpdate(){
		if(!NetworkUtils.isNetworkAvailable(this))
		{
			showNetworkErrorDialog();
		}
		else{
			contentUpdateChecker = new PaperDownloader(this,true);
			// The check starts only when no PaperDownloader run is active (static state) and this
			// new instance is not already checking.
			if(!PaperDownloader.isRunning() && !contentUpdateChecker.isChecking())
				contentUpdateChecker.startCheck(true);
		}
	}
	
	private void showNetworkErrorDialog()
	{
		// The negative button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("网络错误，请检查网络设置")
		.setPositiveButton("设置网络", new OpenSettingsClickListener(this)).setNegativeButton("取    消", null).show();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
