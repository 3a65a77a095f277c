/*
 * Reads the stored papers for one bank and type from EwAndHfDatabase on a worker thread and
 * reports back through WrongAndHfFragment.sendMessage: what 1 carries a non-empty list, and what 2
 * means nothing was found.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.EwAndHfDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

class LocalPaperLoadThread2 extends Thread {
	private int bankId;
	private int type;
	/**
	 * Weak, so the thread does not keep a closed fragment alive; results are dropped if the
	 * fragment has been collected.
	 */
	private WeakReference<WrongAndHfFragment> fragmentRef;

	public LocalPaperLoadThread2(WrongAndHfFragment fragment, int bankId, int type) {
		this.bankId = bankId;
		this.fragmentRef = new WeakReference<WrongAndHfFragment>(fragment);
		this.type = type;
	}

	@Override
	public void run() {
		super.run();
		WrongAndHfFragment fragment = fragmentRef.get();

		List<ExerciseBean> items = EwAndHfDatabase.getInstance(XyApplication.getAppContext()).getPapers(bankId, type);
		if (items != null && items.size() > 0) {
			if (fragment != null) {
				fragment.sendMessage(1, items, 0, 0, null);
				fragment.loading = false;
			}
		} else {
			if (fragment != null) {
				fragment.sendMessage(2, null, 0, 0, null);
				fragment.loading = false;
			}
		}
	}
}
