/*
 * Handles the get-verification-code button on ActiveGuideAty. It copies the cleaned phone and
 * serial number into the activity, then checks the serial, an 11-character phone number and an
 * active Wi-Fi or mobile connection before calling sendVerificationCode. Each failed phone or
 * network check shows its own toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class VerifyCodeClickListener implements View.OnClickListener {

	final ActiveGuideAty	activity;

	VerifyCodeClickListener(ActiveGuideAty a) {
		activity=a; 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verification_code:
			activity.phoneNumber = activity.phoneInput.getText().toString().trim().replace(" ", "");
			// The serial number is upper-cased as well as stripped of spaces, so checkSerialNumber
			// always sees the same form.
			activity.serialNumber = activity.serialNumberInput.getText().toString().trim().toUpperCase().replace(" ", "");
			if(activity.checkSerialNumber(activity.serialNumber)){
				if (activity.phoneNumber.length() == 11) {
				if (NetworkUtils.isWifiConnected(XyApplication.getAppContext()) || NetworkUtils.isMobileConnected(XyApplication.getAppContext())) {
					activity.sendVerificationCode();
				} else {
					ToastUtils.showToast(activity, "请先打开网络在获取验证码哦~", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.showToast(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			}
			// This event sits inside the serial check, so it is recorded only when
			// checkSerialNumber passes, whatever the phone and network checks find.
			SyncManager.uploadControlEvent(activity,
					SettingsStore.getUserId(activity),
					SettingsStore.getUsername(activity),
					getClass().getName(),
					activity.getString(R.string.GET_VERIFICATION_CODE_EVENT_ID),
					"获取验证码按钮");	
			}
		break;
	default:
		break;
	}

	}

}
