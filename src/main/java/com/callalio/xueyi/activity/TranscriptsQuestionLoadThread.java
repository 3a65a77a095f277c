/*
 * Builds a knowledge level list for the filtered questions off the UI thread and reports it to the
 * activity's handler. Each question's non-empty knowledge id string is joined with a "$"
 * separator, deduplicated through ExamDbHelper2, matched to categories in QuesCategoryDbHelper,
 * and turned into levels by KnowledgeLevelUtils. A non-empty level list is posted with code 1145.
 * A null or empty question list, or any step that yields nothing, posts an empty message with code
 * 1345 instead. The activity is held weakly, and each send is skipped if it is gone.
 */
package com.callalio.xueyi.activity;

import android.os.Message;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.beans.QuesCategoryEntity;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.db.QuesCategoryDbHelper;
import com.callalio.xueyi.parse.KnowledgeLevelUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class TranscriptsQuestionLoadThread extends Thread {

    WeakReference<TranscriptsAty> activityRef;

    protected TranscriptsQuestionLoadThread(TranscriptsAty activity) {
        activityRef = new WeakReference<TranscriptsAty>(activity);
    }

    @Override
    public void run() {
        super.run();
        // The activity is fetched once here. The null checks below therefore reflect whether it
        // existed when the thread began, not when the work ends.
        TranscriptsAty activity = activityRef.get();
        List<KnowledgeLevelBean> highList = null;
        if (ExamQuesHelper.filteredQuesList != null && ExamQuesHelper.filteredQuesList.size() > 0) {
            ExamQuesHelper.filteredQuesList.get(0).getBankID();
            StringBuilder sb = new StringBuilder();
            for (QuesInfo q : ExamQuesHelper.filteredQuesList) {
                if (q.getKnowledgeIDs() != null && q.getKnowledgeIDs().length() > 0) {
                    // For ids A and B this gives "A$B$". The trailing separator is passed as is to
                    // dedupeKnowledgeIds.
                    sb.append(q.getKnowledgeIDs()).append("$");
                }
            }
            String knowledgeIds = sb.toString();
            knowledgeIds = ExamDbHelper2.dedupeKnowledgeIds(knowledgeIds);
            // If every question had null or empty ids, nothing is looked up and code 1345 is sent.
            if (knowledgeIds.length() == 0) {
                if (activity != null) {
                    activity.handler.sendEmptyMessage(1345);
                }
                return;
            }
            // Runs a database query on this background thread, which is why the whole load lives
            // in a Thread.
            List<QuesCategoryEntity> categories = QuesCategoryDbHelper.getInstance(ExamModule.getApplication()).getCategoriesByIds(knowledgeIds);
            if (categories == null || categories.size() == 0) {
                if (activity != null) {
                    activity.handler.sendEmptyMessage(1345);
                }
                return;
            }

            // Reached only with a non-empty category list; an empty level result still counts as
            // failure below.
            highList = KnowledgeLevelUtils.buildKnowledgeLevels(categories);
            if (highList == null || highList.size() == 0) {
                if (activity != null) {
                    activity.handler.sendEmptyMessage(1345);
                }
                return;
            }
            // 如果activity没被回收，说明activity还在，则发送消息
            if (activity != null) {
                Message msg = Message.obtain();
                msg.obj = highList;
                msg.what = 1145;// 加载成功
                activity.handler.sendMessage(msg);
            }
        } else {
            if (activity != null) {
                activity.handler.sendEmptyMessage(1345);
            }
        }
    }
}
