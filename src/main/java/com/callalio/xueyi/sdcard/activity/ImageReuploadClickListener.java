/*
 * Per-thumbnail retry handler: it logs the position given at construction, asks the activity to
 * upload the image at that position again, then records the tap as an analytics event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 重新提交
 * */
class ImageReuploadClickListener implements View.OnClickListener{
	
	final TopicAnswerAskToAnswerAgainAty activity;
	/**
	 * Fixed when the listener is built; each click passes this value to reuploadImage.
	 */
	final int position;
	ImageReuploadClickListener(TopicAnswerAskToAnswerAgainAty activity,int position){
		this.activity=activity;
		this.position=position;
	}
	
	public void onClick(View v) {
		Logger.logDebug("重新提交", position+"");
		activity.reuploadImage(position);
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.PRESENT_IMGITEM_AGAIN_EVENT_ID), "图片上传失败，请从新上传");
	}
}
