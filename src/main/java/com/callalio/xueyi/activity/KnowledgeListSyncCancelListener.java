/*
 * Dialog button handler that abandons a sync. It stamps lastSyncTime, rewinds paging to page 1,
 * zeroes the dialog's progress and clears the syncing flag, so the next sync starts from the first
 * page.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

class KnowledgeListSyncCancelListener implements DialogInterface.OnClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListSyncCancelListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lastSyncTime = System.currentTimeMillis();
        activity.curPage = 1;
        activity.syncDialog.setProgress(0);
        activity.syncing = false;
    }
}
