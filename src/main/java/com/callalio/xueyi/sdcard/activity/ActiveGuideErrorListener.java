/*
 * Reacts to a failed request on ActiveGuideAty. It logs the ad value and shows the message
 * ErrorMessageHelper derives from it, both as a short toast and in errorTextView. It then
 * re-enables the active button and marks the run as failed, so the button can be pressed again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ActiveGuideErrorListener implements x {
    private final ActiveGuideAty activity;

    ActiveGuideErrorListener(ActiveGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        Logger.logError("获取验证码", error.toString());
        ToastUtils.showToast(activity,
                ErrorMessageHelper.getErrorMessage(error, activity),
                Toast.LENGTH_SHORT);
        activity.setActiveButtonEnabled(true);
        activity.setRunningFailed(true);
        activity.errorTextView.setText(ErrorMessageHelper
                .getErrorMessage(error, activity));
    }
}
