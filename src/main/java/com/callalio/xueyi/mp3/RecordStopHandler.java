/*
 * Handler that, on message 1, waits for the activity's pending work, releases it and quits its own
 * looper, holding the activity only weakly.
 */
package com.callalio.xueyi.mp3;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 停止播放时帮助处理停止后续事件的Handler，防止内存泄漏
 */
class RecordStopHandler extends Handler {
	WeakReference<RecordActivity> activityRef;
	public RecordStopHandler(RecordActivity activity) {
		activityRef = new WeakReference<RecordActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what==1) {
			RecordActivity activity = activityRef.get();
			// Spins without sleeping until pendingCount() reaches zero.
			while (activity.pendingCount()>0) {
			}
			removeCallbacksAndMessages(null);
			activity.release();
			this.getLooper().quit();
		}
		super.handleMessage(msg);
	}
}
