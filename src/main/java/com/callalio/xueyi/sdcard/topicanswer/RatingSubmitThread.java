/*
 * Background thread that calls the fragment's submitScore off the UI thread, reached through the
 * listener that started it.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class RatingSubmitThread extends Thread {
	final RatingSubmitListener parent;

	RatingSubmitThread(RatingSubmitListener ratingsubmitlistener) {
		parent = ratingsubmitlistener;
	}

	@Override
	public void run() {
		parent.parent.fragment.submitScore();
	}
}
