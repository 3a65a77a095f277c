/*
 * Deletes the photo on the viewer's current page. It keeps the shared PhotoStore list and count in
 * step with the activity's page list by removing the same pageIndex from both.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 照片模块：删除
 */
class PhotoDeleteClickListener implements OnClickListener {
	final PhotoActivity activity;
	
	PhotoDeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {

		//移除当前位置的图片信息
		if (activity.pages.size() == 1) {
			PhotoStore.photos.clear();
			PhotoStore.displayedCount = 0;
			activity.finish();
		} else {
			PhotoStore.photos.remove(activity.pageIndex);
			PhotoStore.displayedCount--;
			// The shortened list is handed to the adapter so that its cached count shrinks before
			// notifyDataSetChanged rebuilds the pages.
			activity.viewPager.removeAllViews();
			activity.pages.remove(activity.pageIndex);
			activity.pagerAdapter.setViews(activity.pages);
			activity.pagerAdapter.notifyDataSetChanged();
		}
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.PHOTO_BTN_DELETE_EVENT_ID), 
				"点击照片删除");

	}
}
