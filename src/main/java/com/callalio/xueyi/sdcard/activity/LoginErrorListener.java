/*
 * Handles a failed login request by clearing the password and closing the loading dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

class LoginErrorListener implements x {

    private final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        activity.passwordView.setText("");
        ErrorMessageHelper.getErrorMessage(error, activity);
        // The isShowing check lets this run when the dialog is already closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
