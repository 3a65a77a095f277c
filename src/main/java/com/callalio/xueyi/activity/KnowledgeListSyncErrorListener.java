/*
 * When a(...) is called with an error, it clears the syncing flag, resets curPage to 1, shows a
 * sync-failed toast, zeroes and dismisses the progress dialog, and reloads knowledge data on a
 * LoadKnowledgeThread.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;

class KnowledgeListSyncErrorListener implements com.a.a.x {
    private final KnowledgeListAty activity;

    KnowledgeListSyncErrorListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ad error) {
        // The paging state is reset before the reload, so a later sync restarts at page 1.
        activity.syncing = false;
        activity.curPage = 1;
        ExamModule.showToast("同步记录失败，请检查网络状况后再试！");
        activity.syncDialog.setProgress(0);
        activity.syncDialog.dismiss();

        activity.showLoading();
        new LoadKnowledgeThread(activity, KnowledgeListAty.getSubjectId()).start();
    }
}
