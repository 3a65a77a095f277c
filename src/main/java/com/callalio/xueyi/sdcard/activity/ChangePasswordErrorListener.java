/*
 * Receives the failure callback of the change-password request and hands the error to
 * ErrorMessageHelper.getErrorMessage, using the owning listener's activity as context.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

class ChangePasswordErrorListener implements com.a.a.x {
    final ChangePasswordClickListener owner;

    ChangePasswordErrorListener(ChangePasswordClickListener changepasswordclicklistener) {
        this.owner = changepasswordclicklistener;
    }

    @Override
    public void a(com.a.a.ad error) {
        ErrorMessageHelper.getErrorMessage(error, this.owner.activity);
    }
}
