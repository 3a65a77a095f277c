/*
 * When a is called, logs the error, sends message 4 so WrongPaperMessageHandler runs loadLocal,
 * and clears the fragment's loading flag.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;

class WrongErrorListener implements x {
	final WrongAndHfFragment fragment;

	WrongErrorListener(WrongAndHfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ad error) {
		Logger.logError("EWAndHFFragment", error.toString());
		fragment.sendMessage(4, null, 0, 0, null);
		fragment.loading = false;
	}

}
