/*
 * Opens DownloadManagerActivity from the ZhiShi list screen when clicked. It then reports the
 * click as an analytics control event with the stored user id and username, this class's name and
 * a resource event id.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ZhiShiDownloadClickListener implements View.OnClickListener {
	final ZhiShiGongGuListAty zhiShiAty;

	ZhiShiDownloadClickListener(ZhiShiGongGuListAty zhiShiGongGuListAty) {
		this.zhiShiAty = zhiShiGongGuListAty;
	}

	@Override
	public void onClick(View view) {
		zhiShiAty.startActivity(new Intent(zhiShiAty, DownloadManagerActivity.class));
		SyncManager.uploadControlEvent(zhiShiAty, SettingsStore.getUserId(zhiShiAty), SettingsStore.getUsername(zhiShiAty),
				getClass().getName(), zhiShiAty.getString(R.string.RIGHT_BTN_ONCLICK_EVENT_ID), "下载管理");
	}
}
