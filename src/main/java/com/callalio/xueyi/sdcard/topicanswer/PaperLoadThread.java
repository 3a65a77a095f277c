/*
 * Background thread that calls buildTreeItems on a WrongQuesTreeFragment, stores the result in
 * treeItems and signals its handler: what 1 for a normal load, 2 when refresh was requested, and 3
 * when buildTreeItems returns null.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

class PaperLoadThread extends Thread {

	final WrongQuesTreeFragment owner;

	private boolean refresh = false;

	public PaperLoadThread(WrongQuesTreeFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		super.run();
		owner.treeItems = owner.buildTreeItems();
		if (owner.treeItems != null) { // 成功
			Message msg;
			if (refresh) {
				msg = new Message();
				msg.what = 2;
				owner.handler.sendMessage(msg);
			} else {
				msg = new Message();
				msg.what = 1;
				owner.handler.sendMessage(msg);
			}
		} else { // 失败
			Message msg = new Message();
			msg.what = 3;
			owner.handler.sendMessage(msg);
		}
	}
}
