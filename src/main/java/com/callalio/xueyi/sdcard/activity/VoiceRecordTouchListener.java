/*
 * Touch listener for the hold-to-record button. Pressing starts recording and stops the scroll
 * view from taking the gesture; moving outside the button cancels; lifting the finger stops and
 * keeps the recording. A cancel or outside event gives the gesture back to the scroll view.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class VoiceRecordTouchListener implements View.OnTouchListener {

	final TopicAnswerAskToAnswerAgainAty activity;

	VoiceRecordTouchListener(TopicAnswerAskToAnswerAgainAty activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each branch compares the whole action value, so exactly one branch can match per event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			/* 开始录音
			*/
			// 暂时禁止scrollview接收点击事件
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
			activity.startRecording();
		
			SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
					getClass().getName(), activity.getString(R.string.BUTTON_ADD_VOICE_EVENT_ID), "开始录音");
			
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 录音中，手指在按钮区域以外，取消录音
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
			// Checked on every move, so cancelRecording can be called repeatedly while the finger
			// stays outside.
			if (!activity.isTouchInside(v, event)) {
				activity.cancelRecording();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 结束录音
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
			activity.stopRecording();
		}
		// The system interrupted the gesture, so the recording is dropped rather than kept.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// 录音被打断
			// 取消录音
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
			activity.cancelRecording();
		}
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// 落到宽高之外
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		}
		Logger.logDebug("ontouch", " " + event.getAction());
		// Always consumed, so this view gets the rest of the gesture through the final up or
		// cancel.
		return true;
	}

}
