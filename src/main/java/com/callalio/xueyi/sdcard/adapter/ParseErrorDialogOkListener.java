/*
 * OK handler for the date-parse error dialog: it only finishes the adapter's context, which must
 * be an Activity.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.content.DialogInterface;

class ParseErrorDialogOkListener implements DialogInterface.OnClickListener
{
	ParseErrorDialogOkListener(AskAnswerAdapter adapter){this.adapter=adapter;}
	final AskAnswerAdapter adapter;
	public void onClick(DialogInterface dialog, int which)
	{
		((Activity)adapter.context).finish();
	}
}
