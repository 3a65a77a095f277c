/*
 * Handles the verification-code reply. If success_response holds "UserName", the number is already
 * bound, and the name goes to the handler as message 465411. A "true" key means the code was sent.
 * A reply without success_response resets the button and toasts a failure.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** 获取验证码的响应*/
class BindPhoneCodeListener implements com.a.a.y<JSONObject> {

	private final BindPhoneNumAty bindPhoneNumAty;

	BindPhoneCodeListener(BindPhoneNumAty bindPhoneNumAty) {
		this.bindPhoneNumAty = bindPhoneNumAty;
	}

	@Override
    public void a(JSONObject response) {
        if (response.has("success_response")) {
        	JSONObject jsonObject = response.optJSONObject("success_response");
        	if (jsonObject.has("UserName")) {
                Message msg111 = Message.obtain();
                msg111.what = 465411;
                msg111.obj = jsonObject.optString("UserName");
                bindPhoneNumAty.resultHandler.sendMessage(msg111);
            } else if (jsonObject.has("true")) {
        		bindPhoneNumAty.showToast("发送验证码成功",Toast.LENGTH_SHORT);
            }
        } else {
            bindPhoneNumAty.resultHandler.sendEmptyMessage(1245);
            bindPhoneNumAty.showToast("获取验证码失败，请重新获取",Toast.LENGTH_SHORT);
        }
    }
}
