/*
 * Animates the page's loading progress bar. While the page still exists and canShow is true, it
 * polls every 10 ms and posts type 5 each time the page is visible.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

class QuesLoadingThread extends Thread {
	private WeakReference<ExamQuesFragment> pageRef;

	public QuesLoadingThread(ExamQuesFragment page) {
		super();
		this.pageRef = new WeakReference<ExamQuesFragment>(page);

	}

	@Override
	public void run() {
		super.run();
		ExamQuesFragment page = pageRef.get();
		while (page != null && page.canShow) {
			// The strong reference is dropped before sleeping, so the fragment can still be
			// collected during the wait.
			page = null;
			SystemClock.sleep(10);
			page = pageRef.get();
			if (page != null && page.isUserVisible) {
				page.sendPageMessage(page.pageIndex, 5);
			}
		}
	}
}
