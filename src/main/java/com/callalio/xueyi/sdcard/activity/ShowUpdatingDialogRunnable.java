/*
 * Shows the loading dialog during the update merge; DbUpdateThread's finally block dismisses it
 * and clears CustomToast.loadingDialog.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.customize.CustomToast;

class ShowUpdatingDialogRunnable implements Runnable {
    final UpdateDbRunnable parent;

    ShowUpdatingDialogRunnable(UpdateDbRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CustomToast.showLoadingDialog(parent.listener.activity, "正在更新数据，请稍候...");
    }
}
