/*
 * Sends the chosen school id with the stored grade, user and province to the server;
 * SchoolResponseListener and SchoolErrorListener report the outcome to the optional callback.
 */
package com.callalio.xueyi.sdcard.school;

import android.content.Context;

import com.a.a.a.q;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.util.HashMap;
import java.util.Map;

public class SchoolSubmitter
{
	Context context;
	/**
	 * Log tag read by both listeners.
	 */
	String tag = "SetSchool";
	ResultCallback callback;

	public SchoolSubmitter(Context context , ResultCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	public void submitSchool(int schId)
	{

		Map<String, String> m = new HashMap<>();
		m.put("SchoolID", "" + schId);
		// Unlike GradeAreaLoader, the grade id is sent without the 6 offset.
		m.put("GradeID", "" + SettingsStore.getGradeId(XyApplication.getInstance()));
		m.put("UserID", SettingsStore.getUserId(XyApplication.getInstance()));
		// Province ids of zero or below are sent as 0; city and county are always 0.
		m.put("ProvinceID", "" + (SettingsStore.getProvinceId(context) > 0 ? SettingsStore.getProvinceId(context) : 0));
		m.put("CityID", "" + 0);
		m.put("CountyID", "" + 0);
		String url = new ApiClient(context).buildJsonUrl("http://service.example/User/SubmitUserInfoForGKBB.aspx", m);
		q stringRequest = new q(0, url, new SchoolResponseListener(this),
				new SchoolErrorListener(this));
		XyApplication.requestQueue.a(stringRequest);
	}

}
