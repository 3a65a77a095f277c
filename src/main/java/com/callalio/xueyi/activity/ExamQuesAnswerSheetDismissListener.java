/*
 * Closes the activity's answerSheetPopup on click, then calls startTimer. The popup is read from
 * the activity at click time, so it must exist by then.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class ExamQuesAnswerSheetDismissListener implements View.OnClickListener {
    final ExamQuesAty activity;

    ExamQuesAnswerSheetDismissListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.answerSheetPopup.dismiss();

        activity.startTimer();// 选题卡消失时，启动计时器
    }
}
