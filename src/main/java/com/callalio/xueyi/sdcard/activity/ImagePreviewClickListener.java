/*
 * Per-thumbnail click handler that opens the full image viewer for the picture item whose count
 * equals the position given at construction, passing that file's full path as the "filePath"
 * extra.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 显示提交图片的原图
 * */
class ImagePreviewClickListener implements View.OnClickListener{
	
	final TopicAnswerAskToAnswerAgainAty activity;
	final int position;
	ImagePreviewClickListener(TopicAnswerAskToAnswerAgainAty activity,int position){
		this.activity=activity;
		this.position=position;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(activity,ImageAty.class);
		//找到对应的图片
		for(int i=0;i<activity.picItems.size();i++){
			if(activity.picItems.get(i).getCount()==position){
				// The viewer reads the photo's file: its folder (subtitle) and name (title).
				intent.putExtra("filePath", activity.picItems.get(i).getSubtitle() + activity.picItems.get(i).getTitle());
				activity.startActivity(intent);
				SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
						getClass().getName(), activity.getString(R.string.PRESENT_IMGITEM_PIC_EVENT_ID), "照片");
			}
		}
	}
}
