/*
 * Error callback for DownloadManagerActivity's bank-list request. It shows a long toast with the
 * message from ErrorMessageHelper, logs the error text and dismisses the progress dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class DownloadBankErrorCallback implements x
{
	final DownloadManagerActivity downloadManager;
	final ProgressDialog progressDialog;

	DownloadBankErrorCallback(DownloadManagerActivity paramDownloadManagerActivity, ProgressDialog paramProgressDialog)
	{
		downloadManager = paramDownloadManagerActivity;
		progressDialog = paramProgressDialog;
	}

	public void a(ad paramVolleyError)
	{
		ToastUtils.showToast(downloadManager, ErrorMessageHelper.getErrorMessage(paramVolleyError, downloadManager), Toast.LENGTH_LONG);
		Logger.logWarn("Tanner:response", paramVolleyError.toString());
		// The dialog may be null, so it is checked before being dismissed.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
