/*
 * Click handler that dismisses the dialog it was built with, regardless of the clicked view,
 * without finishing SelectSchoolAty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissSecondClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SelectSchoolAty activity;

    DialogDismissSecondClickListener(SelectSchoolAty selectschoolaty, Dialog dialog1) {
        activity = selectschoolaty;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
