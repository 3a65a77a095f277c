/*
 * Loads one knowledge point's questions on the worker thread started by
 * KnowledgeExerciseLauncher.loadQuestions. It derives a type from the node's depth, builds two .xy
 * paths from the launcher's questionDir and bankId, and calls QuestionParser with the subject
 * table and the launcher's dbPath. The result is kept in the static ExamQuesHelper.quesList and
 * reported to the launcher's handler. The finally block sets loadIdle back so the launcher accepts
 * another load.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Intent;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.QuestionParser;
import com.callalio.xueyi.sdcard.bean.TreeNode2;

import java.io.File;

/**
 * 获取试题的任务类
 */
class QuestionLoadTask implements Runnable {

    final TreeNode2 knowledge;
    final String subject;
    final KnowledgeExerciseLauncher owner;

    QuestionLoadTask(KnowledgeExerciseLauncher owner, TreeNode2 knowledge, String subject) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.subject = subject;
    }

    @Override
    public void run() {
        // No parent gives 1; a parent without a grandparent gives 2 when children is non-null and
        // 1 otherwise; a grandparent gives 3.
        int type = 3;
        int knowledgeID = Integer.valueOf(knowledge.getCurId());
        if (knowledge.getParent() == null
                || knowledge.getParent().getParent() == null) {
            if (knowledge.getParent() == null) {
                type = 1;
            } else if (knowledge.getParent() != null
                    && knowledge.getChildren() != null) {
                type = 2;
            } else {
                type = 1;
            }
        }

        // With grade 7 and bankId 13, this gives questionDir + 7/13_1.xy here and 7/13.xy below.
        String xyPath = KnowledgeExerciseLauncher.questionDir + ExamModule.getGradeId()
                + File.separator
                + owner.bankId
                + "_1.xy";
        String xyPathSplit = KnowledgeExerciseLauncher.questionDir
                + ExamModule.getGradeId()
                + File.separator
                + owner.bankId
                + ".xy";

        try {
            ExamQuesHelper.quesList = QuestionParser.loadQuestions(ExamModule.getApplication(),
                    subject, owner.dbPath, xyPath, xyPathSplit,
                    owner.bankId, type, knowledgeID, 10);

            if (ExamQuesHelper.quesList == null) {
                owner.handler.sendEmptyMessage(3);
                return;
            }

            if (ExamQuesHelper.quesList.size() == 0) {
                owner.handler.sendEmptyMessage(2);
            } else {
                ExamQuesHelper.getAnswerRightCount();
                ExamQuesHelper.getAnswerRightCount();

                // The Intent is only built here; it travels to the handler as message 1 in obj.
                Intent intent = new Intent(owner.context, ExamModule.examQuesClass);
                intent.putExtra("mWhere", 1);
                intent.putExtra("sourceId", knowledgeID);
                intent.putExtra("source",
                        ExamQuesAty.mapCode(1));
                intent.putExtra("bankId", owner.bankId);

                Message msg = Message.obtain();
                msg.obj = intent;
                msg.what = 1;
                owner.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarn("WDF", e.toString());
            owner.handler
                    .sendEmptyMessage(3);
        } finally {
            // Runs on every path through the try block, including the exception path, which sends
            // message 3.
            owner.loadIdle = true;
        }
    }

}
