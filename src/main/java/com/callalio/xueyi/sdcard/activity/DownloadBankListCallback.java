/*
 * Success callback for the bank-list request. When success_response.response is "success", each
 * entry of banklist.bank becomes a KnowledgePointBean appended to the activity's knowledgeList. A
 * new DownloadAdapter over that list is then attached to listView. The progress dialog, if one was
 * given, is dismissed on every path, and the raw response is logged last.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;

class DownloadBankListCallback implements y<JSONObject>
{
	final DownloadManagerActivity downloadManager;
	final ProgressDialog progressDialog;

	DownloadBankListCallback(DownloadManagerActivity paramDownloadManagerActivity, ProgressDialog paramProgressDialog)
	{
		downloadManager = paramDownloadManagerActivity;
		progressDialog = paramProgressDialog;
	}

	public void a(JSONObject paramJSONObject)
	{
		try
		{
			JSONObject localJSONObject1 = paramJSONObject.getJSONObject("success_response");
			// Any response other than "success" changes nothing and only closes the dialog.
			if (localJSONObject1.getString("response").equals("success"))
			{
				JSONArray localJSONArray = localJSONObject1.getJSONObject("banklist").getJSONArray("bank");
				// getInt and getString throw JSONException for a missing key. One bad entry
				// therefore ends the loop, leaves the earlier entries in knowledgeList and sets no
				// adapter.
				for (int i = 0; i < localJSONArray.length(); i++)
				{
					KnowledgePointBean localKnowledgePointBean = new KnowledgePointBean();
					localKnowledgePointBean.setBankId(localJSONArray.getJSONObject(i).getInt("bankid"));
					localKnowledgePointBean.setDbUrl(localJSONArray.getJSONObject(i).getString("dburl"));
					localKnowledgePointBean.setXyUrl(localJSONArray.getJSONObject(i).getString("xyurl"));
					localKnowledgePointBean.setFileSize(localJSONArray.getJSONObject(i).getInt("filesize"));
					localKnowledgePointBean.setIsUpdate(localJSONArray.getJSONObject(i).getString("isupdate"));
					localKnowledgePointBean.setXyFileSize(localJSONArray.getJSONObject(i).getInt("xyfilesize"));
					localKnowledgePointBean.setVersionCode(localJSONArray.getJSONObject(i).getInt("versioncode"));
					localKnowledgePointBean.setUpdateDate(localJSONArray.getJSONObject(i).getString("updatedate"));
					localKnowledgePointBean.setUpdateVersionCode(localJSONArray.getJSONObject(i).getString("updateversioncode"));
					// The three update fields are read only when isupdate is exactly "1"; any
					// other value leaves them unset.
					if (localJSONArray.getJSONObject(i).getString("isupdate").equals("1"))
					{
						localKnowledgePointBean.setUpdateDbUrl(localJSONArray.getJSONObject(i).getString("updatedburl"));
						localKnowledgePointBean.setUpdateXyUrl(localJSONArray.getJSONObject(i).getString("updatexyurl"));
						localKnowledgePointBean.setUpdateFileSize(localJSONArray.getJSONObject(i).getInt("updatefilesize"));
					}
					// Entries are appended, so knowledgeList keeps whatever it already held before
					// this response.
					downloadManager.knowledgeList.add(localKnowledgePointBean);
				}
				Logger.logWarn("Tanner:mDownloadXYDBBeans", downloadManager.knowledgeList.size() + "");
				downloadManager.adapter = new DownloadAdapter(downloadManager, downloadManager, downloadManager.knowledgeList);
				downloadManager.listView.setAdapter(downloadManager.adapter);
				if (progressDialog != null)
					progressDialog.dismiss();
			}
			else if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
		}
		catch (JSONException localJSONException)
		{
			// A parse error only prints the trace and closes the dialog; the final log line still
			// runs.
			localJSONException.printStackTrace();
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		Logger.logWarn("Tanner:response", paramJSONObject.toString());
	}
}
