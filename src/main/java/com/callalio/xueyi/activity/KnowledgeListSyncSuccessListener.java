/*
 * Passes the response string, together with the current curPage and lastSyncTime, to a new
 * LoadRecordThread, which does the work off the calling thread.
 */
package com.callalio.xueyi.activity;

class KnowledgeListSyncSuccessListener implements com.a.a.y<String> {
    private final KnowledgeListAty activity;

    KnowledgeListSyncSuccessListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        // Both values are read when the response arrives, so a reset by the cancel or error
        // listener changes what is passed.
        new LoadRecordThread(activity, response, activity.curPage, activity.lastSyncTime).start();
    }
}
