/*
 * Loads a bank's subjects from the local exam database on a background thread and reports the
 * result through the fragment's UI message. A non-empty list is posted as MESSAGE_LOAD_END, while
 * a null or empty one is posted as MESSAGE_SHOW_EMPTY. Both cases clear the fragment's loading
 * flag so a later load can start.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.ExamModuleDbHelper;

import java.lang.ref.WeakReference;
import java.util.List;

class LocalPaperLoadThread extends Thread {
	private int							bankId;
	/**
	 * Weak, so a slow query does not keep a closed fragment alive; if the fragment has been
	 * collected, the result is dropped.
	 */
	private WeakReference<SpecialSubjectFragment>	fragmentRef;

	public LocalPaperLoadThread(SpecialSubjectFragment fragment, int bankId) {
		this.bankId = bankId;
		fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	public void run() {
		super.run();
		SpecialSubjectFragment fragment = fragmentRef.get();
		List<SpecialSubjectBean> subjects = ExamModuleDbHelper.getInstance(XyApplication
				.getAppContext()).loadSubjects(bankId);
		if (subjects != null && subjects.size() > 0) {
			if (fragment != null) {
				fragment.sendUiMessage(SubjectFragmentHandler.MESSAGE_LOAD_END, subjects, 0, 0, null);
				fragment.loading = false;
			}
		} else {
			if (fragment != null) {
				fragment.sendUiMessage(SubjectFragmentHandler.MESSAGE_SHOW_EMPTY, subjects, 0, 0,
						null);
				fragment.loading = false;
			}
		}
	}
}
