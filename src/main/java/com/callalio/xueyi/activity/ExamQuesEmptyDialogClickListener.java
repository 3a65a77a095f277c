/*
 * Dialog button handler whose onClick is empty. The stored activity is never read, so a click has
 * no side effect here.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

class ExamQuesEmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ExamQuesAty activity;

    ExamQuesEmptyDialogClickListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
