/*
 * Passed to Handler.post in PaperLoadThread2, so run() executes on the handler's thread even
 * though the class extends Thread. It refreshes the updateGoodBookIcon state for the pager's
 * current item only when the activity instance and its questionStore both exist.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.exercise.PaperPageListener;

class PaperDisplayThread extends Thread {
	final PaperLoadThread2 loadThread;

	PaperDisplayThread(PaperLoadThread2 loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		if (PaperDetailFragmentAty.instance != null
				&& loadThread.activity.questionStore != null)
			PaperPageListener.updateGoodBookIcon(
					PaperDetailFragmentAty.instance,
					loadThread.activity.questionStore, PaperDetailFragmentAty.viewPager.getCurrentItem());
	}
}
