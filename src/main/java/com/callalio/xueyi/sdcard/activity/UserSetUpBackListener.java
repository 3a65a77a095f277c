/*
 * Back button handler for the user settings screen; a click only finishes UserCenter_SetUpAty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class UserSetUpBackListener implements View.OnClickListener {

    final UserCenter_SetUpAty activity;

    UserSetUpBackListener(UserCenter_SetUpAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
