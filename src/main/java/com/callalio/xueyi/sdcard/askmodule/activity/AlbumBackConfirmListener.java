/*
 * Handles the confirm button of the album item screen's back dialog. It clears the album control's
 * drawable and deletes the image and thumbnail files that the camera container reports. It then
 * finishes the activity and logs the tap as an analytics control event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.DialogInterface;

import com.renvoria.FileOperateUtil;
import com.renvoria.camera.view.CameraContainer;
import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class AlbumBackConfirmListener implements DialogInterface.OnClickListener {
	final AlbumItemAty activity;
	
	AlbumBackConfirmListener(AlbumItemAty album)
	{
		this.activity = album;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {
		activity.albumControl.setDrawable(null, 400, 150);
		// Each path is checked on its own because either may be null, and deleteThumbFile is only
		// called with a non-null path.
		if(CameraContainer.getImagePath()!=null)
			FileOperateUtil.deleteThumbFile(CameraContainer.getImagePath(), activity);
		if(CameraContainer.getThumbnailPath()!=null)
			FileOperateUtil.deleteThumbFile(CameraContainer.getThumbnailPath(), activity);
		
		activity.finish();
		
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(),
				activity.getString(R.string.BACK_DIALOG_SURE_EVENT_ID), 
				"确定");
	}

}
