/*
 * Closes the advice detail screen when the attached view is clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class AdviceInfoCloseListener implements View.OnClickListener {
    final MyAdviceInfoAty activity;

    AdviceInfoCloseListener(MyAdviceInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
