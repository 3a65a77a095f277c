/*
 * Error listener for the sync request: each call of a is forwarded to the activity as message
 * 42223, which hides loading and shows the sync failure message.
 */
package com.callalio.xueyi.activity;

import com.a.a.ad;
import com.a.a.x;

class SyncErrorListener implements x {
	final ExerciseRecordAty activity;

	SyncErrorListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void a(ad error) {
		// 42223: 同步信息获取失败
		activity.sendUiMessage(42223, null);
	}
}
