/*
 * Interprets the text reply to a SchoolSubmitter request, reporting the outcome through the
 * submitter's optional callback and a toast.
 */
package com.callalio.xueyi.sdcard.school;

import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolResponseListener implements y<String>
{

	final SchoolSubmitter submitter;

	SchoolResponseListener(SchoolSubmitter submitter)
	{
		this.submitter = submitter;
	}

	@Override
	public void a(String response)
	{
		Logger.logWarn(submitter.tag, "response = " + response);

		// A reply without success_response is only logged; neither the callback nor a toast fires.
		if (response.contains("success_response"))
		{
			try
			{
				JSONObject jsonObj = new JSONObject(response);
				JSONObject successRes = jsonObj.optJSONObject("success_response");
				// A missing success field reads as false and is treated as failure.
				if (successRes.optBoolean("success"))
				{
					if (submitter.callback != null)
						submitter.callback.onResult(true);
					ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息成功", Toast.LENGTH_SHORT);
				}
				else
				{

					ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
					if (submitter.callback != null)
						submitter.callback.onResult(false);

				}
			}
			catch (JSONException e)
			{
				// Text that contains the key but is not valid JSON is reported as failure too.
				e.printStackTrace();
				if (submitter.callback != null)
					submitter.callback.onResult(false);
				ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
			}

		}
	}
}
