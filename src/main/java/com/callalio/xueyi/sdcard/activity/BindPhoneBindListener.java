/*
 * Handles the bind-phone reply. An outer "success_response" key and a top-level "success" flag
 * mean the number is bound: it is saved as "mobile", and a handler toast follows. Otherwise the
 * "msg" of "error_response" or a generic failure message is toasted.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.json.JSONObject;

/** 绑定手机号的响应*/
class BindPhoneBindListener implements com.a.a.y<JSONObject> {

	final BindPhoneNumAty bindPhoneNumAty;
	final String phone;

	BindPhoneBindListener(BindPhoneNumAty bindPhoneNumAty, String phone) {
		this.bindPhoneNumAty = bindPhoneNumAty;
		this.phone = phone;
	}

	@Override
    public void a(JSONObject response) {
		// Cleared before the reply is checked, so a new bind can start whatever the outcome.
		bindPhoneNumAty.bindingInProgress = false;
		if (bindPhoneNumAty.loadingDialog.isShowing()) {
			bindPhoneNumAty.loadingDialog.dismiss();
		}
        if (response.has("success_response")) {
        	// The flag is read from the top-level object, not from inside success_response.
        	if (response.optBoolean("success")) {
				bindPhoneNumAty.resultHandler.sendEmptyMessage(10);
				SettingsStore.saveString("mobile", phone);
				// In offline mode, an empty stored school name or a non-positive school id opens
				// SelectSchoolAty with offlineCheck set; the screen finishes either way.
				if (bindPhoneNumAty.offlineMode) {
					if ("".equals(SettingsStore.getString("schoolName")) || SettingsStore.getInt("schoolId") <= 0) {
						Intent intent = new Intent(bindPhoneNumAty, SelectSchoolAty.class);
						intent.putExtra("offlineCheck",true);
						bindPhoneNumAty.startActivity(intent);
					}
					bindPhoneNumAty.finish();
				} else {
					// When not offline, only the result (success="success") is set and the screen
					// stays open.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("success", "success");
					intent.putExtras(bundle);
		            bindPhoneNumAty.setResult(Activity.RESULT_OK, intent);
				}
			}
        } else if (response.has("error_response")) {
            JSONObject jsonObject = response.optJSONObject("error_response");
            String errorMsg = jsonObject.optString("msg");
            bindPhoneNumAty.showToast(errorMsg,Toast.LENGTH_SHORT);
        } else {
            bindPhoneNumAty.showToast("绑定手机号失败，请重新绑定",Toast.LENGTH_SHORT);
        }
    }
}
