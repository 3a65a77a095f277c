/*
 * Closes the subject choice screen and replaces its exit animation with out_no_anim and
 * out_to_below, applied right after finish.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

class SubjectChoiceBackListener implements View.OnClickListener {

    final SubjectChoiceAty activity;

    SubjectChoiceBackListener(SubjectChoiceAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
    }
}
