/*
 * Dialog button handler that hands the text and position it was built with to saveSchool. It does
 * not consult the button pressed or the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

// 学校选择确认对话框按钮监听
class SchoolPickDialogListener implements DialogInterface.OnClickListener {
    final SelectSchoolAty activity;
    final String text;
    final int position;

    SchoolPickDialogListener(SelectSchoolAty activity, String text, int position) {
        this.activity = activity;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveSchool(text, position);
    }
}
