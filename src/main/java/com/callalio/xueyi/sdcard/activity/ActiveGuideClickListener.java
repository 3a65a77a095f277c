/*
 * Click handler for ActiveGuideAty that shows a trial welcome toast, returns RESULT_OK to the
 * starting activity and closes the screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ActiveGuideClickListener implements View.OnClickListener{
	private final ActiveGuideAty activity;

	ActiveGuideClickListener(ActiveGuideAty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(activity, "欢迎试用学易提分系统", Toast.LENGTH_SHORT);
		// setResult must come before finish for the caller to receive the result.
		activity.setResult(Activity.RESULT_OK);
		//结束本界面
		activity.finish();
	}
    
}
