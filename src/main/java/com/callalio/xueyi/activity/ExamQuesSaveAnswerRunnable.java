/*
 * Saves the current exam answers off the UI thread. Depending on where, it writes
 * ExamQuesHelper.quesList through saveExerciseRecord or saveRecord on the ExamDbHelper instance.
 * It then posts message code 7897 to the activity's handler so the UI thread can react.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.db.ExamDbHelper;

class ExamQuesSaveAnswerRunnable implements Runnable {
    final ExamQuesSaveAnswerClickListener owner;

    ExamQuesSaveAnswerRunnable(ExamQuesSaveAnswerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A where of 3 or 4 takes saveRecord, which also receives the activity's reDo flag; every
        // other value takes saveExerciseRecord.
        if (ExamQuesAty.where != 3 && ExamQuesAty.where != 4) {
            ExamDbHelper.getInstance(ExamModule.getApplication()).saveExerciseRecord(ExamQuesHelper.quesList, 0, ExamQuesAty.sourceId,
                    ExamQuesAty.getWhereCode(), ExamQuesAty.usedTime, this.owner.activity.id);
        } else {
            ExamDbHelper.getInstance(ExamModule.getApplication()).saveRecord(this.owner.activity.id, this.owner.activity.reDo, ExamQuesHelper.quesList,
                    0, ExamQuesAty.sourceId, ExamQuesAty.getWhereCode(), ExamQuesAty.usedTime);
        }
        // Sent only after the chosen save returns; an exception thrown by the save would end run
        // before this line.
        this.owner.activity.sendHandlerMessage(this.owner.activity.handler, null, null, 7897);
    }
}
