/*
 * Closes the advice list screen when the attached view is clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class AdviceListCloseListener implements View.OnClickListener {
    final MyAdviceListAty activity;

    AdviceListCloseListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
