/*
 * Loads the paper groups stored for classId from ExamModuleDatabase off the main thread and hands
 * them to SpecialSubjectFragment2. A non-empty list goes as message 1, and a null or empty result
 * as message 2; SubjectMessageHandler then binds the list or shows the no-data view.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.ExamModuleDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description:从本地数据库取专题数据线程
 */
class PaperClassLoadThread extends Thread {
	private int classId;
	private WeakReference<SpecialSubjectFragment2> fragmentRef;

	public PaperClassLoadThread(SpecialSubjectFragment2 fragment, int classId) {
		this.classId = classId;
		fragmentRef = new WeakReference<SpecialSubjectFragment2>(fragment);
	}

	@Override
	public void run() {
		super.run();
		// Taken before the query; the strong local keeps the fragment reachable until run ends.
		SpecialSubjectFragment2 fragment = fragmentRef.get();

		List<SpecialSubjectBean> items = null;
		items = ExamModuleDatabase.getInstance(XyApplication.getAppContext()).getPaperGroups(classId);
		if (items != null && items.size() > 0) {
			if (fragment != null) {
				fragment.sendHandlerMessage(1, items, 0, 0, null);
				fragment.loading = false;
			}
		} else {
			if (fragment != null) {
				fragment.sendHandlerMessage(2, items, 0, 0, null);
				fragment.loading = false;
			}
		}
	}
}
