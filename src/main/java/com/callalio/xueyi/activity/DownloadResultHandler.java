/*
 * Completion callback for the download started by RecordListDownloadTask. On success it passes the
 * record to the activity's recordCallback; on failure it shows a toast. Either way it then hides
 * the loading indicator.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadCallback;

class DownloadResultHandler implements DownloadCallback {
	final RecordListDownloadTask parent;

	DownloadResultHandler(RecordListDownloadTask parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete(boolean ok, SubjectRecordBean record) {
		if (ok) {
			parent.activity.recordCallback.onRecordSaved(record);
		} else {
			ExamModule.showToast("获取数据失败");
		}
		parent.activity.hideLoading();
	}
}
