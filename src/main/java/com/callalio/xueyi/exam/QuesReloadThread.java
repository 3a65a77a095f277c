/*
 * Reloads a question page after a 500 ms delay by posting message type 0 to it, unless a reload is
 * already running.
 */
package com.callalio.xueyi.exam;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

class QuesReloadThread extends Thread {
	private WeakReference<ExamQuesFragment> pageRef;
	private boolean refresh;

	public QuesReloadThread(ExamQuesFragment page, boolean refresh) {
		super();
		this.pageRef = new WeakReference<ExamQuesFragment>(page);
		this.refresh = refresh;
		// This is set on the calling thread at construction, before the thread starts.
		page.isFirstLoad = true;
	}

	@Override
	public void run() {
		super.run();
		ExamQuesFragment current = pageRef.get();
		// isLoading guards against overlapping reloads. A second thread that starts while one is
		// running does nothing.
		if (current != null && !current.isLoading) {
			current.isLoading = true;
			SystemClock.sleep(500);
			ExamQuesFragment page = pageRef.get();
			if (page != null && page.isAttached) {
				// A refresh only rebuilds pages the user can see. For hidden pages it clears
				// isFirstLoad instead.
				if (!refresh) {
					page.sendPageMessage(page.pageIndex, 0);
				}
				else {
					if (page.isUserVisible) {
						page.sendPageMessage(page.pageIndex, 0);
					}
					else {
						page.isFirstLoad = false;
					}
				}
			}
			if (page != null) {
				page.isLoading = false;
			}
		}
	}

}
