/*
 * Applies the unfinished-paper loader's results on the handler's thread. Code 1 is a first load:
 * it wraps the activity's tree nodes in a new ExamGridView, adds it to the tree layout, sets the
 * static reload flag and closes the loading dialog. Code 2 is a reload that refreshes the existing
 * grid's adapter in place, and code 3 means loading produced no tree, so it only closes the
 * dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.adapter.TreeAdapter;
import com.callalio.xueyi.sdcard.customize.ExamGridView;

class UnCompletePaperHandler extends Handler {

    final UnCompletePaperListAty activity;

    UnCompletePaperHandler(UnCompletePaperListAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TreeAdapter adapter;
                activity.progressView = new ExamGridView(activity.context, activity.treeNodes, 10, "");
                activity.treeLayout.addView(activity.progressView);
                UnCompletePaperListAty.needReload = true;
                if (UnCompletePaperListAty.loadingDialog != null && UnCompletePaperListAty.loadingDialog.isShowing()) {
                    // dismissDialog(0) closes the activity's managed dialog with id 0, and only
                    // runs while the shared static loading dialog exists and is showing.
                    activity.dismissDialog(0);
                }
                break;
            case 2:
                // A reload that arrives before any grid was built does nothing.
                if (activity.progressView != null) {
                    adapter = (TreeAdapter) activity.progressView.getAdapter();
                    adapter.setData(ExamGridView
                            .buildNodes(activity.treeNodes));
                    // The fresh nodes replace the adapter's data, only level 0 is shown, then the
                    // grid is told to redraw.
                    adapter.filterByLevel(0);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (UnCompletePaperListAty.loadingDialog != null && UnCompletePaperListAty.loadingDialog.isShowing()) {
                    activity.dismissDialog(0);
                }
                break;
            default:
                break;
        }
    }
}
