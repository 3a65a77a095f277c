/*
 * Reports a failed user-info request on the welcome screen.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

/**
 * User-info error callback. It passes the error to ErrorMessageHelper and does not navigate.
 */
class UserInfoErrorListener implements com.a.a.x {

    final WelcomeAty activity;

    UserInfoErrorListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ad error) {
        // Only the error and the screen are passed on, and the screen's own state is left
        // unchanged.
        ErrorMessageHelper.getErrorMessage(error, activity);
    }
}
