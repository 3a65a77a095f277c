/*
 * Applies WrongQuesTreeFragment's loaded tree to the UI on the handler's looper. Message 1 builds
 * the tree view, 2 refreshes it, and both 1 and 3 close the shared loading dialog.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.adapter.TreeAdapter;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.ExamGridView;

class WrongTreeMessageHandler extends Handler { // 更新列表的Handler

	final WrongQuesTreeFragment owner;

	WrongTreeMessageHandler(WrongQuesTreeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://加载完成，显示UI
			// Each message 1 adds another view. filterMode 0 passes 8, and any other mode passes
			// 11.
			owner.treeView = new ExamGridView(WrongQuesTreeFragment.appContext,
					owner.treeItems,
					owner.filterMode == 0 ? 8 : 11, "");
			owner.treeContainer.addView(owner.treeView);
			owner.dataLoaded = true;
			if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
				CustomToast.dialog.dismiss();
				// CustomToast.dialog is static, so it is set to null for later checks.
				CustomToast.dialog = null;
			}
			break;
		case 2:
			// A refresh that arrives before message 1 does nothing. Otherwise the data is reset at
			// level 0 and redrawn.
			if (owner.treeView != null) {
				((TreeAdapter) owner.treeView.getAdapter()).setData(ExamGridView
						.wrapItems(owner.treeItems));
				((TreeAdapter) owner.treeView.getAdapter()).filterByLevel(0);
				((TreeAdapter) owner.treeView.getAdapter()).notifyDataSetChanged();
			}
			break;
		case 3:
			if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
				CustomToast.dialog.dismiss();
				CustomToast.dialog = null;
			}
			break;
		}
	}
}
