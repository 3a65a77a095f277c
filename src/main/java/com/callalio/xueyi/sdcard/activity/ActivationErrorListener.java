/*
 * Handles a failed user-status request: it closes the loading dialog, clears the password, shows
 * ErrorMessageHelper's text for the error in a long toast (duration 1 is Toast.LENGTH_LONG), and
 * logs the error.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ActivationErrorListener implements x {
    private final LoginActivity activity;

    ActivationErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        activity.loadingDialog.dismiss();
        activity.passwordView.setText("");
        ToastUtils.showToast(activity,
                ErrorMessageHelper.getErrorMessage(error, activity), 1);

        Logger.logWarn("devlog", "验证用户状态接口"
                + error.toString());
    }
}
