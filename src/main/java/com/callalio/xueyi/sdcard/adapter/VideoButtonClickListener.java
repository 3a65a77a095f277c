/*
 * Click handler for a knowledge row's video icon: it opens VideoIntroduceAty with the item's
 * label, value and code, then reports a play-button control event for the current user.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.VideoIntroduceAty;
import com.callalio.xueyi.sdcard.online.R;

class VideoButtonClickListener implements View.OnClickListener
{
	VideoButtonClickListener(KnowledgeAdapter adapter, int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	final KnowledgeAdapter adapter;
	final int position;
	public void onClick(View v)
	{
		// The item is fetched by the stored position when clicked, so it reflects the list's
		// contents at that moment.
		VideoIntroduceAty.start(adapter.context, adapter.items.get(position).getLabel(),
				adapter.items.get(position).getValue(),adapter.items.get(position).getCode());
		SyncManager.uploadControlEvent(adapter.context,
        		SettingsStore.getUserId(adapter.context),
        		SettingsStore.getUsername(adapter.context),
        		this.getClass().getName(),	        		
        		adapter.context.getString(R.string.VIEWHOLDER_BTN_VIDEO_EVENT_ID),
        		"播放按钮");
	}
}
