/*
 * Smoothly scrolls the page's scroll view down to the measured content height. When the height is
 * zero or negative it does nothing.
 */
package com.callalio.xueyi.exam;

class QuesScrollRunnable implements Runnable {
	final ExamQuesFragment page;

	QuesScrollRunnable(ExamQuesFragment examQuesFragment) {
		page = examQuesFragment;
	}

	@Override
	public void run() {
		if (page.contentHeight > 0) {
			page.scrollView.smoothScrollTo(0, page.contentHeight);
		}
	}
}
