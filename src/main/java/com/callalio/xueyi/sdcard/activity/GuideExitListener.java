/*
 * Dialog click handler that logs the user out and then closes the guide activity, whichever button
 * it is attached to.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

import com.callalio.xueyi.sdcard.school.LoginManager;

// 向导页退出对话框确认点击监听
class GuideExitListener implements DialogInterface.OnClickListener {
    final ActiveGuideAty activity;

    GuideExitListener(ActiveGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logout runs first, while the activity is still alive to serve as its context.
        LoginManager.logout(activity);
        activity.finish();
    }
}
