/*
 * Closes the PopupWindow given at construction when the bound view is clicked. The activity
 * reference is kept but not used by the click.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.PopupWindow;

class ExamQuesDismissClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final PopupWindow popupWindow;

    ExamQuesDismissClickListener(ExamQuesAty activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
