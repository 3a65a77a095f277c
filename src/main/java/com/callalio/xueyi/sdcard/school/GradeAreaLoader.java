/*
 * Asks the server for a user's grade and area, or pushes the stored ones back, and leaves the
 * reply to GradeAreaListener and GradeAreaErrorListener. A fetch sends only the user id; an update
 * also sends province and grade. Province ids and names are read from resources once at
 * construction and shared with the listener for index mapping.
 */
package com.callalio.xueyi.sdcard.school;

import android.content.Context;

import com.a.a.a.n;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

import java.util.HashMap;
import java.util.Map;

public class GradeAreaLoader
{

	Context context;
	int[] provinceIds;
	String[] provinceNames;
	ResultCallback callback;

	public GradeAreaLoader(Context context , ResultCallback callBack)
	{
		this.context = context;
		this.callback = callBack;
		provinceIds = XyApplication.getInstance().getResources().getIntArray(R.array.arrayProvinceId);
		provinceNames = XyApplication.getInstance().getResources().getStringArray(R.array.Province);
	}

	public void fetchGradeAndArea(boolean isUpdate)
	{
		Map<String, String> param = new HashMap<>();
		if (isUpdate)
		{
			param.put("type", "1");
			param.put("UserID", SettingsStore.getUserId(context));
			param.put("AreaID", "" + SettingsStore.getProvinceId(context));
			// Local grade ids are shifted up by 6 to the server's numbering, the reverse of what
			// GradeAreaListener does.
			param.put("GradeID", "" + (SettingsStore.getGradeId(context) + 6));

		}
		else
		{
			param.put("type", "0");
			param.put("UserID", SettingsStore.getUserId(context));
		}
		ApiClient client = new ApiClient(context);
		String url = client.buildJsonUrl("http://service.example/user/UserGradeAndArea.aspx", param);
		Logger.logWarn("GETPG", "url = " + url);
		n request = new n(0, url, new GradeAreaListener(this, isUpdate),
				new GradeAreaErrorListener(this, isUpdate));
		request.a(new com.a.a.f(10000, 0, 1.0F));
		XyApplication.requestQueue.a(request);
	}

	/**
	 * Maps local grade ids 4, 5 and 6 to their names; any other id, including the -1 compared
	 * against in GradeAreaListener, yields an empty string.
	 */
	static String getGradeName(int grade)
	{
		String gradeName = "";
		switch (grade)
		{
		case 4:
			gradeName = "高一";
			break;
		case 5:
			gradeName = "高二";
			break;
		case 6:
			gradeName = "高三";
			break;
		default:
			break;
		}
		return gradeName;
	}

}
