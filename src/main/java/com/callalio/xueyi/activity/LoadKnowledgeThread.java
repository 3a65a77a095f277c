/*
 * Loads the knowledge tree off the calling thread: it picks record kind 1 or 2 from where, fetches
 * the matching knowledge node ids, builds levels from their categories and posts them as message 0
 * to KnowledgeListHandler.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.db.QuesCategoryDbHelper;
import com.callalio.xueyi.parse.KnowledgeLevelUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadKnowledgeThread extends Thread {
    WeakReference<KnowledgeListAty> activityRef;
    /**
     * Holds the subjectId given to the constructor; it is passed as the second argument of
     * getKnowledgeIds.
     */
    private int knowledgeId;

    public LoadKnowledgeThread(KnowledgeListAty activity, int subjectId) {
        activityRef = new WeakReference<>(activity);
        this.knowledgeId = subjectId;
    }

    @Override
    public void run() {
        super.run();
        String nodeIds = null;
        // 加载知识点数据
        if (KnowledgeListAty.where == 31) {
            KnowledgeListAty.subjectId = 1;
            nodeIds = ExamDbHelper2.getInstance(ExamModule.getApplication()).getKnowledgeIds(1, knowledgeId);
        } else {
            KnowledgeListAty.subjectId = 2;
            nodeIds = ExamDbHelper2.getInstance(ExamModule.getApplication()).getKnowledgeIds(2, knowledgeId);
        }
        List<KnowledgeLevelBean> levels = KnowledgeLevelUtils.buildKnowledgeLevels(
                QuesCategoryDbHelper
                        .getInstance(ExamModule.getApplication())
                        .getCategoriesByIds(nodeIds));
        KnowledgeListAty activity = activityRef.get();
        if (activity != null) {
            activity.sendUiMessage(0, levels);
        }
    }
}
