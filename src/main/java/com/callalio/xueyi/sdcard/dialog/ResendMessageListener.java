/*
 * When the retry button is pressed, posts a message to the given handler with both what and a
 * "type" extra set to 101, leaving the handler to perform the retry.
 */
package com.callalio.xueyi.sdcard.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ResendMessageListener implements DialogInterface.OnClickListener {
	final Handler handler;

	ResendMessageListener(Handler handle) {
		this.handler = handle;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Message message = new Message();
		Bundle data = new Bundle();
		// The code is carried in both places, so a receiver may check either msg.what or the
		// bundle.
		data.putInt("type", 101);
		message.setData(data);
		message.what = 101;
		handler.sendMessage(message);
	}
}
