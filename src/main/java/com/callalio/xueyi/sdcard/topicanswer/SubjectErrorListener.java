/*
 * On a call to a, logs the error and sends message 4 so SubjectMessageHandler starts the
 * fragment's local load, then clears loading.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;

class SubjectErrorListener implements x {
	final SpecialSubjectFragment2 fragment;

	SubjectErrorListener(SpecialSubjectFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ad error) {
		Logger.logError("SpecialSubjectFragment", error.toString());

		fragment.sendHandlerMessage(4, null, 0, 0, null);
		fragment.loading = false;
	}
}
