/*
 * Clears both shared static question lists, then finishes the exam screen if one is still
 * registered, and finally this transcripts screen, so no loaded question data outlives the pair.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.global.ExamQuesHelper;

class ClearAndFinishClickListener implements View.OnClickListener {
    final TranscriptsAty activity;

    ClearAndFinishClickListener(TranscriptsAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExamQuesHelper.quesList.clear();
        ExamQuesHelper.filteredQuesList.clear();
        if (ExamQuesAty.activity != null) {
            ExamQuesAty.activity.finish();
        }
        activity.finish();
    }
}
