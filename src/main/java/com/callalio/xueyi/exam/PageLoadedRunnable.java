/*
 * Waits 200 ms on its own thread once the page has loaded, then posts message 3 through the
 * fragment's handler.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

class PageLoadedRunnable implements Runnable {
	final ProgressChromeClient owner;
	PageLoadedRunnable(ProgressChromeClient c){
		this.owner=c;
	}

	@Override
	public void run() {
		SystemClock.sleep(200);
		owner.owner. sendHandlerMessage(3);

	}

}
