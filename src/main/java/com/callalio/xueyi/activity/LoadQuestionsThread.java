/*
 * Loads the questions of one knowledge point in the background and publishes them through the
 * static ExamQuesHelper.quesList. It reads question parameters, hands any absent question ids to
 * KnowledgeListHandler for download and stops, or else loads the rows, groups composite questions
 * under a parent item, numbers positions and posts message 2 so the handler opens the exam screen.
 * Empty results post 211244. It relies on KnowledgeListAty.subjectId having been set by
 * LoadKnowledgeThread.
 */
package com.callalio.xueyi.activity;

import android.os.Message;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.db.QuesTypeDbHelper;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class LoadQuestionsThread extends Thread {
    WeakReference<KnowledgeListAty> activityRef;
    String knowledgeName;

    LoadQuestionsThread(KnowledgeListAty activity, String knowledgeName) {
        activityRef = new WeakReference<>(activity);
        this.knowledgeName = knowledgeName;
    }

    @Override
    public void run() {
        super.run();
        List<ParamBean> params = ExamDbHelper2.getInstance(ExamModule.getApplication())
                .queryQuesParams(KnowledgeListAty.subjectId, knowledgeName, KnowledgeListAty.getSubjectId());
        if ((params == null || params.size() == 0) && activityRef.get() != null) {
            activityRef.get().sendUiMessage(211244, null);
            return;
        }

        // 判断是否有缺失的试题
        List<String> downloads = ExamDatabaseHelper.getInstance(ExamModule.getApplication())
                .findAbsentQuestionIds(params);
        // Missing questions go to the handler with the id list and knowledge name; after the
        // download KnowledgeLoadListener starts this thread again.
        if (downloads != null && downloads.size() > 0) {
            KnowledgeListAty activity = activityRef.get();
            if (activity != null) {
                Message msg = Message.obtain();
                msg.what = 4141455;
                msg.obj = downloads;
                msg.getData().putString("knowledge", knowledgeName);
                activity.uiHandler.sendMessage(msg);
                return;
            }
        }
        boolean collected = false;
        boolean wrong = false;
        // subjectId 2 marks every loaded question wrong and 1 marks it collected; the flags are
        // set on each row before grouping.
        if (KnowledgeListAty.subjectId == 2) {
            wrong = true;
        }
        if (KnowledgeListAty.subjectId == 1) {
            collected = true;
        }

        // 试题已存在，查询试题详情
        List<QuesInfo> datas = ExamDatabaseHelper.getInstance(ExamModule.getApplication())
                .loadQuestions(params);
        if ((datas == null || datas.size() == 0) && activityRef.get() != null) {
            activityRef.get().sendUiMessage(211244, null);
            return;
        }

        // 对查询出的数据再加工，处理组合题问题
        List<QuesInfo> quesList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        int count = 0;
        // Rows with isNode share a QuesID per composite question. The first such row seen becomes
        // a child of a new parent with shouldSplit set, sibling rows with another nodeIndex are
        // gathered in the inner pass, and later rows with that id are skipped through ids.
        // Example: A plain, B node 0, B node 1, C plain gives positions A 0, B0 1, B1 2, C 3 and
        // three top-level items.
        for (QuesInfo info : datas) {
            //设置是否收藏 是否错题
            info.setIsWrong(wrong);
            info.setIsCollect(collected);
            int nodeIndex = info.getNodeIndex();
            if (info.isNode() && !ids.contains(info.getQuesID())) {
                count++;
                // The parent itself gets no position; positions count answerable rows, not
                // top-level items.
                info.setPosition((count - 1));
                //设置是否收藏 是否错题
                info.setIsWrong(wrong);
                info.setIsCollect(collected);
                info.setQuesTitle(KnowledgeListAty.subjectName);
                ids.add(info.getQuesID());
                QuesInfo parent = new QuesInfo();
                List<QuesInfo> child = new ArrayList<>();
                parent.setShouldSplit(true);
                parent.setQuesID(info.getQuesID());
                parent.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(info.getQuesTypeID()));
                info.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(info.getQuesTypeID()));
                parent.setQuesTitle(KnowledgeListAty.subjectName);
                parent.setQuesBody(info.getRootBody());
                parent.setKnowledgeIDs(info.getKnowledgeIDs());
                parent.setBankID(info.getBankID());
                child.add(info);
                for (QuesInfo c : datas) {
                    //设置是否收藏 是否错题
                    c.setIsWrong(wrong);
                    c.setIsCollect(collected);
                    if (c.getQuesID().equals(info.getQuesID()) && c.getNodeIndex() != nodeIndex) {
                        c.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(c.getQuesTypeID()));

                        c.setQuesTitle(KnowledgeListAty.subjectName);
                        c.setPosition(count);
                        child.add(c);
                        count++;
                    }
                }
                parent.setQuesInfos(child);
                quesList.add(parent);
            } else if (!info.isNode()) {
                info.setQuesTitle(KnowledgeListAty.subjectName);
                info.setPosition((count));
                info.setQuesType(QuesTypeDbHelper.getInstance(ExamModule.getApplication()).getQuesTypeName(info.getQuesTypeID()));
                quesList.add(info);
                count++;
            }
        }
        // 给原始数据列表清除一下
        datas.clear();

        KnowledgeListAty activity = activityRef.get();
        // The list must be stored before message 2 is sent, because the handler reads its first
        // item for the bank id.
        ExamQuesHelper.quesList = quesList;
        // 将试题的收藏和错题状态加载出来
        ExamQuesHelper.loadCollectWrongState(ExamQuesHelper.quesList);
        ExamQuesHelper.getAnswerRightCount();

        if (activity != null) {
            // Saved record states are filled into the questions only in the "浏览" mode.
            if (activity.operationLabel.equals("浏览")) {
                ExamDbHelper2.getInstance(ExamModule.getApplication())
                        .fillRecordStates(ExamQuesHelper.quesList);
            }
            // Reached only with a non-empty quesList, since any non-empty datas yields at least
            // one top-level entry.
            activity.sendUiMessage(2, null);
        }
    }
}
