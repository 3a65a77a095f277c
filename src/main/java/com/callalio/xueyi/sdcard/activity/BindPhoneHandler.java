/*
 * Applies bind-phone events to the activity on the handler's thread. 445 shows the seconds left,
 * 1245 restores the get-code button and stops the timer, 465411 reports that another account holds
 * the number, and 10 reports a bind success.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class BindPhoneHandler extends Handler {

	/** 用WeakReference来包裹Activity引用*/
	WeakReference<BindPhoneNumAty> activityRef;

	public BindPhoneHandler(BindPhoneNumAty bindPhoneNumAty) {
		// A weak reference, so pending messages do not keep a finished activity in memory.
		activityRef = new WeakReference<BindPhoneNumAty>(bindPhoneNumAty);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BindPhoneNumAty activity = activityRef.get();
		// Once the activity has been collected, every message is dropped.
		if (activity != null) {
			switch (msg.what) {
			case 445:
				activity.getCodeButton.setText(msg.arg1 + "秒");
				break;
			case 1245:
				activity.getCodeButton.setClickable(true);
				activity.getCodeButton.setText("获取验证码");
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTimer = null;
				}
				break;
			case 465411 :
				String s = (String) msg.obj;
	            activity.showToast("该手机号已被[" + s + "]绑定，请更换手机号或者使用该帐号登录", Toast.LENGTH_LONG);
	            activity.countdownTimer.cancel();
				activity.countdownTimer = null;
				// Sends 1245 back to this handler so the button is restored by the shared path.
				activity.resultHandler.sendEmptyMessage(1245);
	            break;
			case 10:
	        	if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
	    		activity.showToast("绑定手机号成功",Toast.LENGTH_SHORT);
				break;
	
			default:
				break;
			}
		}
	}
}
