/*
 * Prepares a redo on a worker thread: it wipes answers in the shared question list, restores any
 * unfinished record for the source and builds the exam screen intent, which it hands to the
 * transcripts screen through sendHandlerMessage with code 1.
 */
package com.callalio.xueyi.activity;

import android.content.Intent;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.global.ExamQuesHelper;

class RedoIntentRunnable implements Runnable {
    final RedoClickListener clickListener;

    RedoIntentRunnable(RedoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // 实现重做后答案置空
        for (QuesInfo info : ExamQuesHelper.quesList) {
            // Composite questions keep their answers in their children, so those children are
            // reset one by one.
            if (info.isShouldSplit()) {
                for (QuesInfo child : info.getQuesInfos()) {
                    child.setAnswerContent(null);
                    child.setY_OR_N(0);
                }
            } else {
                info.setAnswerContent(null);
                info.setY_OR_N(0);
            }
        }
        Intent aty = new Intent(clickListener.activity, ExamModule.examQuesClass);
        aty.putExtra("bankId", clickListener.bankId);
        // Types 3 and 4 look up the unfinished record by type and source alone; other types need a
        // record id, resolved once from the latest record and cached in the activity's examId.
        if (clickListener.type != 4 && clickListener.type != 3) {
            if (clickListener.activity.examId == 0) {
                clickListener.activity.examId = ExamDbHelper.getInstance(ExamModule.getApplication())
                        .getLatestReId(clickListener.type, clickListener.sourceId);
            }
            SubjectRecordBean recordBean = ExamDbHelper.getInstance(ExamModule.getApplication())
                    .getUnfinishedRecordByReId(clickListener.type, clickListener.sourceId, clickListener.activity.examId);
            if (recordBean != null) {
                // A found record restores answers through parseScanTron, and its used time goes
                // both to ExamQuesAty.usedTime and to the intent.
                ExamQuesHelper.parseScanTron(recordBean);
                ExamQuesAty.usedTime = recordBean.getUsedTime();
                aty.putExtra("usedTime", recordBean.getUsedTime());
            }
        } else {
            SubjectRecordBean recordBean = ExamDbHelper.getInstance(ExamModule.getApplication())
                    .getUnfinishedRecord(clickListener.type, clickListener.sourceId);
            if (recordBean != null) {
                ExamQuesHelper.parseScanTron(recordBean);
                ExamQuesAty.usedTime = recordBean.getUsedTime();
                aty.putExtra("usedTime", recordBean.getUsedTime());

            }
        }
        aty.putExtra("id", clickListener.activity.examId);
        aty.putExtra("sourceId", clickListener.sourceId);
        // source keeps the raw type, while mWhere gets mapCode's value for it.
        aty.putExtra("mWhere", ExamQuesAty.mapCode(clickListener.type));
        aty.putExtra("source", clickListener.type);
        aty.putExtra("reDo", 1);
        clickListener.activity.sendHandlerMessage(1, aty);
    }
}
