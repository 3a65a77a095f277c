/*
 * Hands the string received by a and the fragment's bankId to a new PaperParseThread.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.y;

class WrongResponseListener implements y<String> {

	final WrongAndHfFragment fragment;

	WrongResponseListener(WrongAndHfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String data) {
		// 创建单独的线程去解析JSON数据
		new PaperParseThread(fragment, data, fragment.bankId).start();
	}

}
