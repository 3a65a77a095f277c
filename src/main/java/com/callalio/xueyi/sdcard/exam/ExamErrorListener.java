/*
 * Handles a failed callback for the transcripts screen: it closes the activity's loading dialog
 * and shows a short toast telling the user the server failed and to retry later.
 */
package com.callalio.xueyi.sdcard.exam;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ExamErrorListener implements x {
	final SpecificTranscriptsAty activity;

	ExamErrorListener(SpecificTranscriptsAty activity) {
		this.activity = activity;
	}

	@Override
	public void a(ad error) {
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, "服务器异常,请稍后再试", Toast.LENGTH_SHORT);
	}
}
