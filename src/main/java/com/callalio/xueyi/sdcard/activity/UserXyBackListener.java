/*
 * Back button handler for UserXyActivity; any click finishes that activity and nothing else.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class UserXyBackListener implements View.OnClickListener {

    final UserXyActivity activity;

    UserXyBackListener(UserXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
