/*
 * Applies ZhiShiLoadThread's results on the main thread. Message 1 builds an ExamGridView over the
 * loaded nodeList, adds it to treeLayout, sets needRefresh and closes the progress dialog. Message
 * 2 rebuilds the existing view's tree and shows level 0. Message 3 only closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.adapter.TreeAdapter;
import com.callalio.xueyi.sdcard.customize.ExamGridView;

class ZhiShiGongGuHandler extends Handler {
	final ZhiShiGongGuListAty zhiShiAty;

	ZhiShiGongGuHandler(ZhiShiGongGuListAty zhiShiAty) {
		this.zhiShiAty = zhiShiAty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A null or empty subjectsNumber is passed to the view as null.
			zhiShiAty.loadingView = new ExamGridView(zhiShiAty.context, zhiShiAty.nodeList, 7,
					zhiShiAty.subjectsNumber != null && !zhiShiAty.subjectsNumber.equals("") ? zhiShiAty.subjectsNumber : null);
			zhiShiAty.treeLayout.addView(zhiShiAty.loadingView);
			ZhiShiGongGuListAty.needRefresh = true;
			if (zhiShiAty.progressDialog != null && zhiShiAty.progressDialog.isShowing()) {
				zhiShiAty.dismissDialog(0);
			}
			break;
		case 2:
			// A reload before any view was built changes nothing.
			if (zhiShiAty.loadingView != null) {
				((TreeAdapter) zhiShiAty.loadingView.getAdapter()).setData(ExamGridView.buildTree(zhiShiAty.nodeList));
				((TreeAdapter) zhiShiAty.loadingView.getAdapter()).filterByLevel(0);
				((TreeAdapter) zhiShiAty.loadingView.getAdapter()).notifyDataSetChanged();
			}
			break;
		case 3:
			if (zhiShiAty.progressDialog != null && zhiShiAty.progressDialog.isShowing()) {
				zhiShiAty.dismissDialog(0);
			}
			break;
		default:
			break;
		}
	}
}
