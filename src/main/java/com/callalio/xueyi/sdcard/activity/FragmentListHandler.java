/*
 * Applies the result codes sent by LoadDataThread to the tree list on the thread that created this
 * handler, since the no-argument Handler constructor binds to that thread's Looper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.adapter.TreeListAdapter;
import com.callalio.xueyi.sdcard.customize.TreeView;

class FragmentListHandler extends Handler {

    final ShiPinListFragmentAty activity;

    FragmentListHandler(ShiPinListFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // First successful load: builds the tree view from the new items, attaches it, sets
            // the loading flag and closes the progress dialog if it is still showing.
            case 1:
                activity.treeView = new TreeView(activity, activity.treeItems, 7);
                activity.treeLayout.addView(activity.treeView);
                ShiPinListFragmentAty.isLoading = true;
                if (ShiPinListFragmentAty.progressDialog != null && ShiPinListFragmentAty.progressDialog.isShowing()) {
                    activity.dismissDialog(0);
                }
                break;
            // Reload: refills the existing adapter and collapses it to level 0 instead of adding a
            // second tree view; nothing happens if no view exists yet.
            case 2:
                if (activity.treeView != null) {
                    ((TreeListAdapter) activity.treeView.getAdapter()).resetItems(TreeView.toNodeList(activity.treeItems));
                    ((TreeListAdapter) activity.treeView.getAdapter()).filterByLevel(0);
                    ((TreeListAdapter) activity.treeView.getAdapter()).notifyDataSetChanged();
                }
                break;
            // Load produced no items: only the progress dialog is closed, so the tree stays as it
            // was.
            case 3:
                if (ShiPinListFragmentAty.progressDialog != null && ShiPinListFragmentAty.progressDialog.isShowing()) {
                    activity.dismissDialog(0);
                }
                break;
        }
    }
}
