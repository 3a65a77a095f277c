/*
 * Formats the question body on this worker thread. It does so only if the fragment still exists
 * and is attached.
 */
package com.callalio.xueyi.exam;

import java.lang.ref.WeakReference;

class QuesPageTimerThread extends Thread {
	private WeakReference<ExamQuesFragment> pageRef;

	public QuesPageTimerThread(ExamQuesFragment page) {
		super();
		this.pageRef = new WeakReference<ExamQuesFragment>(page);

	}

	@Override
	public void run() {
		super.run();
		ExamQuesFragment page = pageRef.get();
		if(page != null&&page.isAttached){
		page.formatQuesBody();
		}
	}

}
