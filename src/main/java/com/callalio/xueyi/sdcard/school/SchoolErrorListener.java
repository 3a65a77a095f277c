/*
 * Handles a failed school submission: logs the error under the submitter's tag, shows the failure
 * toast and, when a callback was given, reports false to it.
 */
package com.callalio.xueyi.sdcard.school;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class SchoolErrorListener implements x
{

	final SchoolSubmitter submitter;

	SchoolErrorListener(SchoolSubmitter submitter)
	{
		this.submitter = submitter;
	}

	@Override
	public void a(ad error)
	{
		Logger.logWarn(submitter.tag, "error = " + error.toString());
		ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
		if (submitter.callback != null)
			submitter.callback.onResult(false);
	}

}
