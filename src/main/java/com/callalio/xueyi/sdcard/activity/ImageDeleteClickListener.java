/*
 * Per-thumbnail delete handler: each instance keeps the position it was built with, logs it, asks
 * the activity to delete the image at that position, then records the tap as an analytics event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 为imageView添加删除按钮的点击事件
 * */
class ImageDeleteClickListener implements View.OnClickListener{
	
	/**
	 * Set once at construction; every click passes this same value to deleteImage.
	 */
	final int position;
	final TopicAnswerAskToAnswerAgainAty activity;
	
	ImageDeleteClickListener(TopicAnswerAskToAnswerAgainAty activity,int position){
		this.activity=activity;
		this.position=position;
	}
	
	public void onClick(View v) {
		Logger.logDebug("提交删除按钮", position+"");
		activity.deleteImage(position);
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.PRESENT_IMGITEM_DELETE_EVENT_ID), "图片删除按钮");
	}
}
