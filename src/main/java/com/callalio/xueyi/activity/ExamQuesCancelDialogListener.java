/*
 * Holds an ExamQuesAty reference that onClick never reads. The click has no effect beyond the
 * dialog's normal handling.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

class ExamQuesCancelDialogListener implements DialogInterface.OnClickListener {
    final ExamQuesAty activity;

    ExamQuesCancelDialogListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // 此处不做任何操作，仅仅就是让对话框消失
    }
}
