package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

/**
 * Login error callback. It passes the error to ErrorMessageHelper and does not navigate.
 */
class WelcomeLoginErrorListener implements com.a.a.x {

    final WelcomeAty activity;

    WelcomeLoginErrorListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ad error) {
        ErrorMessageHelper.getErrorMessage(error, activity);
    }
}
