/*
 * Closes the EWAndHFActivity screen when the attached view is clicked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

/**
 * 描述：关闭activity
 *
 */
class FinishActivityClickListener implements View.OnClickListener {
    final EWAndHFActivity activity;

    FinishActivityClickListener(EWAndHFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
