/*
 * Success callback for the change-password request. When the reply carries a true success flag, it
 * shows a toast, writes the ismodifypassword and is_login settings, opens LoginActivity and
 * finishes the alert activity. An error reply with that specific message or with code 400 gets a
 * toast saying the password was already changed. JSON errors are printed, and the raw response is
 * logged in every case.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseListener implements com.a.a.y<JSONObject> {

	final PasswordDialogClickListener listener;
	
	ChangePasswordResponseListener(PasswordDialogClickListener l)
	{
		listener=l;
	}
	@Override
	public void a(JSONObject response) {
		if (response.has("success_response")) {
			try {
				if (response.getJSONObject("success_response").getBoolean(
						"success")) {
					ToastUtils.showToast(listener.activity,
							"密码修改成功", Toast.LENGTH_LONG);
					SettingsStore.saveInt("ismodifypassword", 0);
					SettingsStore.saveBoolean("is_login", false);
					listener.activity.startActivity(new Intent(listener.activity,
							LoginActivity.class));
					listener.activity.finish();
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Either condition shows the same toast; if error_response has no msg, getString
				// throws and the code check is never reached.
				if (response.getJSONObject("error_response").getString("msg").equals("输入的新密码有误！")
					|| response.getJSONObject("error_response").getInt("code") == 400){
					ToastUtils.showToast(listener.activity,
							"您已修改过密码，请返回，直接登录！",
							Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Logger.logWarn("debug", response.toString());
	}

}
