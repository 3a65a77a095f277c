/*
 * Handler owned by the adapter. It reads an int under "ok" from each message's data bundle and
 * branches on it; case 0 does nothing.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OkMessageHandler extends Handler {

	final MyQuestionAdapter thisOwner;

	OkMessageHandler(MyQuestionAdapter thisOwner) {
		this.thisOwner = thisOwner;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Bundle.getInt returns 0 for a missing key, so a message without "ok" also takes case 0.
		int index = data.getInt("ok");
		switch (index) {
		case 0:

			break;

		}

	}
}
