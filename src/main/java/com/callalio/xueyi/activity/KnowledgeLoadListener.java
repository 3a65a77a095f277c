/*
 * Receives the DownloadTask result for missing questions: on success it shows loading and starts
 * LoadQuestionsThread again for the knowledge point named in the record title, so the query runs
 * again with the downloaded questions; on failure it only shows a toast.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.parse.DownloadCallback;

class KnowledgeLoadListener implements DownloadCallback {
    final KnowledgeListHandler handler;
    final KnowledgeListAty activity;

    KnowledgeLoadListener(KnowledgeListHandler handler, KnowledgeListAty activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean succeed, SubjectRecordBean record) {
        if (succeed) {
            activity.showLoading();
            new LoadQuestionsThread(activity, record.getTitle()).start();
        } else {
            ExamModule.showToast("获取试题失败，无法打开该知识点！");
        }
    }
}
