/*
 * Handles the progress dialog's cancel button by posting a type 5 message to the downloader's
 * handler, which marks the download cancelled.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.content.DialogInterface;
import android.os.Message;

class CancelClickListener implements DialogInterface.OnClickListener {

	final PaperDownloader downloader;
	
	CancelClickListener(PaperDownloader paperDownloader) {
		downloader = paperDownloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message m = new Message(); 
		m.getData().putInt("type", 5);
		downloader.handler.sendMessage(m);
	}
}
