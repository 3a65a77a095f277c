/*
 * Touch listener for the question text field inside the scroll view. While the finger moves, the
 * scroll view is told not to intercept, so the field can scroll its own text; on release
 * interception is allowed again. An analytics event is sent for every touch event, each move
 * included.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class EditContentTouchListener implements View.OnTouchListener {
	final TopicAnswerAskToAnswerAgainAty activity;
	
	EditContentTouchListener(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 实现scrollview嵌套edittext可以滑动
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		}
		SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
				getClass().getName(), activity.getString(R.string.EDIT_CONTENT_USERQUES_EVENT_ID), "输入问题的内容");
		// Returning false leaves the event unconsumed, so the text field still handles it
		// normally.
		return false;
	}

}
