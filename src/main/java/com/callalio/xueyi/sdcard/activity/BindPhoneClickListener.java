/*
 * Routes clicks on the bind-phone screen. With no network, each click only shows a toast. Close
 * either asks to exit (offline mode) or returns success="false". Get-code sends a request for a
 * valid number. Bind checks the number and code, then submits and logs an analytics event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

class BindPhoneClickListener implements View.OnClickListener {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneClickListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This check runs before the switch, so it also blocks the close button.
		if (!NetworkUtils.isNetworkAvailable(XyApplication.getInstance())) {
			bindPhoneNumAty.showToast("网络状态异常，请打开网络后重试",Toast.LENGTH_SHORT);
			return;
		}
		String phone;
		switch (id) {
			case R.id.imageView1:// 关闭
				if (bindPhoneNumAty.offlineMode) {
					bindPhoneNumAty.showExitDialog();
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("success", "false");
					intent.putExtras(bundle);
		            // RESULT_OK is used even for a close; the caller reads the "success" extra to
		            // tell the outcomes apart.
		            bindPhoneNumAty.setResult(Activity.RESULT_OK, intent);
					bindPhoneNumAty.finish();
				}
				break;
				
			case R.id.btn_getcode:// 获取验证码
				phone = bindPhoneNumAty.phoneEdit.getText().toString().trim();
				
				boolean valid = LoginActivity.isValidPhone(phone);
				if (valid) {
					bindPhoneNumAty.requestVerificationCode(phone);
				} else {
					bindPhoneNumAty.phoneEdit.requestFocus();
					bindPhoneNumAty.phoneEdit.setError("请输入合法的手机号");
				}
						
				break;
			case R.id.btn_bind:// 绑定
				phone = bindPhoneNumAty.phoneEdit.getText().toString().trim();
				boolean validPhone1 = LoginActivity.isValidPhone(phone);
				if (!validPhone1) {
					bindPhoneNumAty.phoneEdit.requestFocus();
					bindPhoneNumAty.phoneEdit.setError("请输入合法的手机号");
				} else {
					// The trimmed input must equal bindPhoneNumAty.phoneNumber; any other number
					// has to get a new code first.
					if (!bindPhoneNumAty.phoneNumber.equals(phone)) {
						bindPhoneNumAty.phoneEdit.requestFocus();
						bindPhoneNumAty.phoneEdit.setError("手机号发生变化，请重新获取验证码");
					} else if (bindPhoneNumAty.codeEdit.getText().toString().trim().length() < 4 || 
							bindPhoneNumAty.codeEdit.getText().toString().trim().length() > 6) {
						bindPhoneNumAty.codeEdit.requestFocus();
						bindPhoneNumAty.codeEdit.setError("输入的验证码位数错误，请输入正确的验证码");
					} else {
						bindPhoneNumAty.submitBinding();
						// The event is logged after submitBinding is called, not after the bind
						// succeeds.
						SyncManager.uploadControlEvent(bindPhoneNumAty,
								SettingsStore.getUserId(bindPhoneNumAty),
								SettingsStore.getUsername(bindPhoneNumAty),
								getClass().getName(),
								bindPhoneNumAty.getString(R.string.BTN_BIND_EVENT_ID),
								"绑定手机号按钮");
					}
				}
				break;
			default:
				break;
		}
	}
}
