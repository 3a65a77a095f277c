/*
 * Builds the node tree for a keyword and position off the main thread and posts the outcome to
 * ZhiShiGongGuHandler: 2 on a reload, 1 on a first load, 3 when nodeList is null.
 */
package com.callalio.xueyi.sdcard.activity;

import android.database.SQLException;
import android.os.Message;

class ZhiShiLoadThread extends Thread {
	final ZhiShiGongGuListAty zhiShiAty;
	private boolean reload = false;

	private String keyword;
	private int position;

	public ZhiShiLoadThread(ZhiShiGongGuListAty zhiShiAty, boolean isReload, String keyword, int position2) {
		this.zhiShiAty = zhiShiAty;
		this.reload = isReload;
		this.keyword = keyword;
		this.position = position2;
	}

	@Override
	public void run() {
		super.run();
		try {
			zhiShiAty.nodeList = zhiShiAty.loadNodeTree(keyword, position);
		} catch (SQLException e) {

		} catch (IndexOutOfBoundsException e) {

		} catch (NullPointerException e) {

		}
		// If loadNodeTree throws, nodeList keeps its earlier value, so a later run after a
		// successful one still posts 1 or 2.
		if (zhiShiAty.nodeList != null) {
			if (reload) {
				Message msg = new Message();
				msg.what = 2;
				zhiShiAty.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				zhiShiAty.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 3;
			zhiShiAty.handler.sendMessage(msg);
		}
	}
}
