/*
 * Turns callbacks from the download thread into messages for the updater's handler, so that all
 * dialog work runs on the handler's thread; the start and cancel callbacks do nothing.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Message;

import com.callalio.core.toollibrary.download.DownloadListener2;

class DownloadProgressListener implements DownloadListener2 {
	final ConfirmDownloadListener confirmListener;

	DownloadProgressListener(ConfirmDownloadListener confirmDownloadListener) {
		confirmListener = confirmDownloadListener;
	}

	@Override
	public void onFinish(String url, boolean success, String dstPath) {
		// Success posts type 3, which sends the install broadcasts; failure posts type 4, which
		// dismisses the dialog and shows a failure toast.
		if (success) {
			Message tempMsg2 = new Message();
			tempMsg2.getData().putInt("type", 3);
			confirmListener.handler.updater.handler.sendMessage(tempMsg2);
		} else {
			Message tempMsg2 = new Message();
			tempMsg2.getData().putInt("type", 4);
			confirmListener.handler.updater.handler.sendMessage(tempMsg2);
		}
	}

	@Override
	public void onStart(String url, String dstPath) {
	}

	@Override
	public void onProgress(String url, int down, int length) {
		// The message carries only its type, so the handler reads the sizes from these updater
		// fields; they must be written before the message is sent.
		confirmListener.handler.updater.downloadedBytes = down;
		confirmListener.handler.updater.totalBytes = length;
		Message tempMsg = new Message();
		// A count of zero marks the first report, so type 1 sets the bar's maximum; later reports
		// post type 2 to move the bar.
		if (down == 0)
			tempMsg.getData().putInt("type", 1);
		else
			tempMsg.getData().putInt("type", 2);
		confirmListener.handler.updater.handler.sendMessage(tempMsg);
	}

	@Override
	public void onCancel(String url, String dstPath) {
	}

	@Override
	public void onError(String url, String msg) {
		Message tempMsg = new Message();
		// 网络不给力，请稍后更新
		tempMsg.getData().putInt("type", 10);
		tempMsg.getData().putString("msg", msg);
		confirmListener.handler.updater.handler.sendMessage(tempMsg);
	}
}
