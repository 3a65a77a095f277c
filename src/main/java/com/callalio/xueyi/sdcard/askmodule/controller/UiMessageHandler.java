/*
 * Acts on index-coded messages while the fragment's flagY is unset. Code 0 clears loading and
 * sends the reload broadcast, 1 shows the loading footer, 2 clears firstPage, and codes 3 to 6 are
 * only logged. Unknown codes are ignored.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;

class UiMessageHandler extends Handler {
	
	final QuestionListFragment fragment;
	
	UiMessageHandler(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.flagY) {
			switch (msg.getData().getInt("index")) {
			// 刷新
			case 0: {
				fragment.loading = false;
				try {
					// An index error while building the broadcast is printed and dropped; loading
					// is cleared before the broadcast either way.
					fragment.sendReloadBroadcast();
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				break;
			}
			case 1:
				fragment.showFootLoading();
				Logger.logDebug(Logger.version, "SUPPhandler" + 1);
				break;
			// 出错
			case 2: {
				fragment.firstPage = false;
				Logger.logDebug(Logger.version, "SUPPhandler" + 2);
				break;
			}
			case 3:
				Logger.logDebug(Logger.version, "SUPPhandler" + 3);
				break;
			case 4:
				Logger.logDebug(Logger.version, "SUPPhandler" + 4);
				break;
			case 5:
				Logger.logDebug(Logger.version, "SUPPhandler" + 5);
				break;
			case 6:
				Logger.logDebug(Logger.version, "SUPPhandler" + 6);
				break;

			default:
				break;
			}
		}
	}
}
