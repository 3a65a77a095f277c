/*
 * Runs when the code request fails: toasts a retry message and posts 1245, so the handler
 * re-enables the get-code button and stops the countdown.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

class BindPhoneCodeErrorListener implements com.a.a.x {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneCodeErrorListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}

	@Override
    public void a(com.a.a.ad error) {
    	bindPhoneNumAty.showToast("获取验证码失败，请重新获取",Toast.LENGTH_SHORT);
        bindPhoneNumAty.resultHandler.sendEmptyMessage(1245);
    }
}
