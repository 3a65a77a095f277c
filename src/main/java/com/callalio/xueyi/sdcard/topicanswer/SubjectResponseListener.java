/*
 * Hands the string received by a and the fragment's bankId to a new PaperClassParseThread.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.y;

class SubjectResponseListener implements y<String> {
	final SpecialSubjectFragment2 fragment;

	SubjectResponseListener(SpecialSubjectFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String data) {
		// 创建单独的线程去解析JSON数据
		new PaperClassParseThread(fragment, data, fragment.bankId).start();
	}
}
