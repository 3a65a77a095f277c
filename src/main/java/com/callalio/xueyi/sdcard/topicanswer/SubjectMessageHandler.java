/*
 * Applies results posted by the paper-group threads and listeners to SpecialSubjectFragment2 on
 * the looper of the thread that built it. Messages 1 and 3 append groups, refresh the adapter and
 * hide the footer; 2 shows the no-data view, and 4 starts a local load.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;

import java.lang.ref.WeakReference;
import java.util.List;

class SubjectMessageHandler extends Handler {
	/**
	 * Weak, so queued messages do not keep a closed fragment alive; they are dropped once it is
	 * collected.
	 */
	private WeakReference<SpecialSubjectFragment2> fragmentRef;

	public SubjectMessageHandler(SpecialSubjectFragment2 fragment) {
		fragmentRef = new WeakReference<SpecialSubjectFragment2>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SpecialSubjectFragment2 fragment = fragmentRef.get();
		if (fragment != null) {
			switch (msg.what) {
			case 1:// 绑定数据
				List<SpecialSubjectBean> items = (List<SpecialSubjectBean>) msg.obj;
				fragment.items.addAll(items);
				fragment.adapter.notifyDataSetChanged();
				fragment.hideFooter();
				break;
			case 2:// 无数据
				fragment.showNoData();
				break;
			case 3:// 绑定服务器数据
				List<SpecialSubjectBean> httpItems = (List<SpecialSubjectBean>) msg.obj;
				fragment.items.addAll(httpItems);
				fragment.adapter.notifyDataSetChanged();
				fragment.hideFooter();
				break;
			case 4:// 加载本地数据
				fragment.loadDataAsync();
				break;
			}
		}
	}
}
