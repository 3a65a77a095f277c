/*
 * Click listener that closes its SpecialSubjectAty by calling finish, so the tapped view leaves
 * the screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class SpecialSubjectBackListener implements View.OnClickListener{

    final SpecialSubjectAty activity;

    SpecialSubjectBackListener(SpecialSubjectAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
