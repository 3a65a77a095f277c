/*
 * Starts a redo of an exam from the transcripts screen: it logs the click, shows a progress dialog
 * and runs RedoIntentRunnable on a new thread, which reads bankId, type and sourceId from this
 * listener.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.parse.SettingsPrefs;

class RedoClickListener implements View.OnClickListener {
    final TranscriptsAty activity;
    final int bankId;

    final int type;
    final int sourceId;

    RedoClickListener(TranscriptsAty activity, int bankId, int type, int sourceId) {
        this.activity = activity;
        this.bankId = bankId;
        this.type = type;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(
                activity,
                SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity),
                getClass().getName(),
                "",
                "我要重做按钮");
        activity.showProgressDialog();
        // The runnable's database lookups run on this new thread, not on the thread handling the
        // click.
        new Thread(new RedoIntentRunnable(this)).start();
    }
}
