/*
 * Runs the online activation request for ActiveGuideAty on its own thread. It reads the activity's
 * serial number, machine code, user and contact fields and posts them as form parameters to the
 * activation service. It then reports the outcome back through the activity's resultHandler. The
 * activity's isActivating flag keeps a second run from starting while one is in progress, and it
 * is cleared on every exit path after the request so that a later thread can try again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivationThread extends Thread {

	String text;
	Context context;

	final ActiveGuideAty activity;
	public ActivationThread (ActiveGuideAty a, String t, Context c)
	{
		activity=a;
		text=t;
		context=c;
	}


	@Override
	public void run() {
		// Skips the whole request when another activation is still running. The flag is set before
		// any network work and is reset on success, on parse failure, on a null stream and on an
		// exception alike.
		if (!activity.isActivating) {
			activity.isActivating = true;
			Map<String, String> param = new HashMap<String, String>();
			param.put("SerialNumber", "" + activity.serialNumber);
			param.put("MachineNumber", "" + activity.machineCode);
			param.put("activationType", "0");
			// Username, email and school name are URL-encoded with the platform default charset
			// before they go into the map, while phone, code and QQ values are passed as they are.
			param.put("username", URLEncoder.encode(activity.username));
			param.put("userid", activity.userId);

			if (!TextUtils.isEmpty(activity.phoneNumber)) {
				param.put("UserRegMobile", activity.phoneNumber);
			}

			if (!TextUtils.isEmpty(activity.verificationCode)) {
				param.put("ApplySn", activity.verificationCode);
			}

			if (!TextUtils.isEmpty(String.valueOf(activity.statusCode))) {
				param.put("ApplyID", "" + activity.statusCode);
			}
			// The stored "mobile" setting picks the RegAction: "0" selects NMobileActivation and
			// any other value selects MobileActivation.
			if (SettingsStore.getString2("mobile").equals("0")) {
				param.put("RegAction", "NMobileActivation");
			} else {
				param.put("RegAction", "MobileActivation");
			}
			param.put("Email", URLEncoder.encode(activity.email));
			param.put("QQNumber", activity.qq);
			param.put("SchoolName", URLEncoder.encode(activity.activationNumber));
			InputStream inputStream;
			try {
				inputStream = new ApiClient(activity).fetchStream("http://service.example/TiFen/OnLineActivation.aspx",
						param);
				if (inputStream != null) {
					// parseActivationResponse decides success, and only then is a type 1001
					// message posted; a false result clears the flag without notifying the
					// handler.
					if (activity.parseActivationResponse(inputStream)) {
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putInt("type", 1001);
						msg.setData(data);
						activity.resultHandler.sendMessage(msg);
						activity.isActivating = false;
					} else {
						activity.isActivating = false;
					}

				} else {
					// A null stream and any exception both post type 1000 to resultHandler, so the
					// UI gets the same signal for an empty response and for a failed request.
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putInt("type", 1000);
					msg.setData(data);
					activity.resultHandler.sendMessage(msg);
					activity.isActivating = false;
				}

			} catch (Exception e) {
				activity.isActivating = false;
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("type", 1000);
				msg.setData(data);
				activity.resultHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
}
