/*
 * Waits 200 ms after the body style is applied, then posts message type 4 to the page.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

class QuesDelayedLoadThread extends Thread {
	/**
	 * Held weakly, so the sleeping thread does not keep a closed fragment in memory.
	 */
	WeakReference<ExamQuesFragment> pageRef;

	QuesDelayedLoadThread(ExamQuesFragment page) {
		this.pageRef = new WeakReference<ExamQuesFragment>(page);
	}

	@Override
	public void run() {
		SystemClock.sleep(200);
		ExamQuesFragment page = pageRef.get();
		if (page != null) {
			page.sendPageMessage(0, 4);
		}
	}
}
