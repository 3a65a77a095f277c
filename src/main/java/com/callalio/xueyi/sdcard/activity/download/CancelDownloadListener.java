/*
 * Handles the progress dialog's cancel button by posting a type-5 message to the downloader's
 * message handler, which marks the download cancelled and cleans up.
 */
package com.callalio.xueyi.sdcard.activity.download;

import android.content.DialogInterface;
import android.os.Message;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final PaperDownloader downloader;
	
	CancelDownloadListener(PaperDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message cancleDownload = new Message();
		cancleDownload.getData().putInt("type", 5);
		this.downloader.messageHandler.sendMessage(cancleDownload);
	}
}
