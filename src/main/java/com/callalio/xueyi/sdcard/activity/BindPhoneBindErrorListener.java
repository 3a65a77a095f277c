/*
 * Runs when the bind request fails: hides the loading dialog, clears bindingInProgress so binding
 * can be tried again, and toasts a retry message.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

class BindPhoneBindErrorListener implements com.a.a.x {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneBindErrorListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}

	@Override
    public void a(com.a.a.ad error) {
		if (bindPhoneNumAty.loadingDialog.isShowing()) {
			bindPhoneNumAty.loadingDialog.dismiss();
		}
		bindPhoneNumAty.bindingInProgress = false;
    	bindPhoneNumAty.showToast("绑定手机号失败，请重新绑定",Toast.LENGTH_SHORT);
    }
}
