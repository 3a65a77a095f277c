/*
 * Applies tree-loading results for GoodQuesTreeFragment on the handler's thread, keyed by the
 * codes TreeLoadThread sends. Code 1 builds the grid view from treeItems, adds it and marks the
 * data as loaded. Code 2 refreshes the existing view's adapter. Code 3 only closes the loading
 * dialog, and any other code is ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.adapter.TreeAdapter;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.ExamGridView;

/**
 * 处理知识点树的加载结果：初始化、刷新、取消加载提示
 */
class TreeMessageHandler extends Handler {
    final GoodQuesTreeFragment owner;

    TreeMessageHandler(GoodQuesTreeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Uses the static appContext, so the view is built with whichever activity
                // attached last.
                owner.treeView = new ExamGridView(GoodQuesTreeFragment.appContext, owner.treeItems, 9, "");
                owner.treeContainer.addView(owner.treeView);
                owner.dataLoaded = true;
                //加载完成时移除加载提示动画
                if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
                    CustomToast.dialog.dismiss();
                    CustomToast.dialog = null;
                }
                break;

            case 2:
                // Does nothing when no view exists yet; otherwise the adapter receives the
                // converted list, is filtered to level 0 and then redrawn.
                if (owner.treeView != null) {
                    //刷新知识点树
                    ((TreeAdapter) owner.treeView.getAdapter()).setData(ExamGridView.convertItems(owner.treeItems));
                    ((TreeAdapter) owner.treeView.getAdapter()).filterByLevel(0);
                    ((TreeAdapter) owner.treeView.getAdapter()).notifyDataSetChanged();
                }
                break;

            case 3:
                //取消加载提示动画
                if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
                    CustomToast.dialog.dismiss();
                    CustomToast.dialog = null;
                }
                break;

            default:
                break;
        }
    }
}
