/*
 * Dismisses the shared static progress dialog when the user confirms the type-8 warning alert for
 * a server error reply, checking for null first.
 */
package com.callalio.xueyi.sdcard.activity.download;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {
	final PaperDownloadHandler handler;

	WarningDismissListener(PaperDownloadHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (PaperDownloader.progressDialog != null)
			PaperDownloader.progressDialog.dismiss();
	}
}
