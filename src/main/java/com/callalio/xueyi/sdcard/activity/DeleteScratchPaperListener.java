/*
 * Receives the index of a tapped point on the grade chart. It forwards the index to the activity's
 * handler, which GradeTableHandler turns into showQuestion, and then reports a control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.customize.OnClickPointListener;
import com.callalio.xueyi.sdcard.online.R;

class DeleteScratchPaperListener implements
		OnClickPointListener {
	final GradeTableAty activity;

	DeleteScratchPaperListener(GradeTableAty gradetableaty) {
		this.activity = gradetableaty;
	}

	@Override
	public void onClick(int position) {
		Logger.logError("点坐标", "position" + position);
		// （1）把点击的位置交给handler处理
		Message message = new Message();
		// Key "index" set to 1 is the only case GradeTableHandler acts on. Any other value would
		// make the message be ignored.
		message.getData().putInt("index", 1);
		message.getData().putInt("position", position);
		// Delivery goes through the handler rather than calling showQuestion directly, so the
		// question is shown on the handler's thread.
		this.activity.handler.sendMessage(message);
		// 事件统计
		SyncManager.uploadControlEvent(this.activity,
				SettingsStore.getUserId(this.activity),//
				SettingsStore.getUsername(this.activity),//
				getClass().getName(),
				this.activity.getString(R.string.DELETE_SCRATCH_PAPER_EVENT_ID),
				"成绩变化趋势view");
	}

}
