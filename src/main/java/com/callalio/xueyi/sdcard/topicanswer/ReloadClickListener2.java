/*
 * Handles the reload button of WrongAndHfFragment: it logs a click event with the user's id and
 * name, then restarts loading and shows the progress footer; loadData does nothing while a load is
 * already running.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class ReloadClickListener2 implements View.OnClickListener {
	final WrongAndHfFragment fragment;
	ReloadClickListener2(WrongAndHfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SyncManager.uploadControlEvent(fragment.getContext(),SettingsStore.getUserId(fragment.getContext()),
					SettingsStore.getUserName(fragment.getContext()),fragment.getContext().getClass().getName(),"btnHIReLoad","点击重试按钮");
		fragment.loadData();
		fragment.showReload();
	}
}
