/*
 * OK handler for the adapter's server-error dialog: it closes the hosting activity, then reports
 * the click as a control event tagged with the user id, username, this class name and the dialog
 * event id.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
	ErrorDialogOkListener(AskAnswerAdapter adapter){this.adapter=adapter; }
	final AskAnswerAdapter adapter;
	public void onClick(DialogInterface dialog, int which)
	{
		((Activity)adapter.context).finish();
		SyncManager.uploadControlEvent(adapter.context,
        		SettingsStore.getUserId(adapter.context),
        		SettingsStore.getUsername(adapter.context),
        		this.getClass().getName(),	        		
        		adapter.context.getString(R.string.ALERT_DIALOG_BUILDER_EVENT_ID),
        		"服务器出错确定按钮");
	}
}
