/*
 * Applies results posted to WrongAndHfFragment on the looper of the thread that built it. Messages
 * 1 and 3 append papers, refresh the adapter and show the list; 2 shows the empty view, and 4
 * falls back to loadLocal.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;

import java.lang.ref.WeakReference;
import java.util.List;

class WrongPaperMessageHandler extends Handler {
	/**
	 * Weak, so queued messages do not keep a detached fragment alive; they are dropped once it is
	 * collected.
	 */
	private WeakReference<WrongAndHfFragment> fragmentRef;

	public WrongPaperMessageHandler(WrongAndHfFragment fragment) {
		fragmentRef = new WeakReference<WrongAndHfFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		WrongAndHfFragment fragment = fragmentRef.get();
		if (fragment != null) {
			switch (msg.what) {
			case 1:// 绑定数据
				List<ExerciseBean> items = (List<ExerciseBean>) msg.obj;
				fragment.papers.addAll(items);
				fragment.adapter.notifyDataSetChanged();
				fragment.showList();
				break;
			case 2:// 无数据
				fragment.showEmpty();
				break;
			case 3:// 绑定服务器数据
				List<ExerciseBean> httpItems = (List<ExerciseBean>) msg.obj;
				fragment.papers.addAll(httpItems);
				fragment.adapter.notifyDataSetChanged();
				fragment.showList();
				break;
			case 4:// 加载本地数据
				fragment.loadLocal();
				break;
			}
		}
	}
}
