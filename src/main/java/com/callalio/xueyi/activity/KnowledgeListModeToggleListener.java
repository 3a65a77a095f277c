/*
 * Flips the static book mode between 31 and 32 after stamping lastSyncTime and showing loading. It
 * then posts 0x13462 with no payload to the activity's UI message handling.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class KnowledgeListModeToggleListener implements View.OnClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListModeToggleListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same lastSyncTime that KnowledgeListSyncSuccessListener later passes to
        // LoadRecordThread.
        activity.lastSyncTime = System.currentTimeMillis();
        activity.showLoading();
        // Switches between the two book modes (31 and 32)
        if (KnowledgeListAty.where == 31) {
            // Any value other than 31, an unset one included, becomes 31.
            KnowledgeListAty.where = 32;
        } else {
            KnowledgeListAty.where = 31;
        }
        activity.sendUiMessage(0x13462, null);
    }
}
