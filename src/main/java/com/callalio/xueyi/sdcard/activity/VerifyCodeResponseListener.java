/*
 * Handles the reply to the verification-code request. An error_response re-enables the activate
 * button, marks the run as failed and shows the server message in errorTextView and in a toast.
 * Otherwise the ApplyID from success_response is stored in statusCode, which ActivationThread
 * later sends, and onCodeTimeout is called.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseListener implements com.a.a.y<JSONObject> {


	final ActiveGuideAty activity;

	VerifyCodeResponseListener(ActiveGuideAty a)
	{
		activity=a;
	}
	@Override
	public void a(JSONObject response) {
		if (response.has("error_response"))
		{

			try {
				JSONObject obj=response.getJSONObject("error_response");
				activity.setActiveButtonEnabled(true);
				activity.setRunningFailed(true);
				activity.errorTextView.setText(obj.getString("msg"));
				ToastUtils.showToast(activity,
						obj.getString("msg"),
						Toast.LENGTH_SHORT);
				// The return keeps an error reply from falling through to the success parsing
				// below; if msg is missing, the JSONException is printed and parsing continues.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject obj=response.getJSONObject("success_response");
			if(obj!=null)
			{
				activity.statusCode = obj.getInt("ApplyID");
				activity.onCodeTimeout();
			}
			else
			{
				ToastUtils.showToast(activity, "验证码获取失败", Toast.LENGTH_SHORT);
				activity.setActiveButtonEnabled(true);
				activity.setRunningFailed(true);
				activity.errorTextView.setText("验证码获取失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
