/*
 * Callback run once setup ends on LoginActivity. It marks setup done and records that
 * province/grade init happened. Then, depending on retryCount, it either enforces the trial period
 * or goes straight to the main screen.
 */
package com.callalio.xueyi.sdcard.activity;

import java.text.ParseException;

import android.widget.Toast;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.school.ResultCallback;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class LoginTrialCheck implements ResultCallback {
    private final LoginActivity activity;

    LoginTrialCheck(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.isSetupDone = true;
        SettingsStore.setInitGetProvinceGrade(activity, true);
        // retryCount 1 checks the trial; retryCount 2 proceeds unconditionally; any other value,
        // or a negative trialdays, does nothing and leaves the user on the login screen.
        if (activity.retryCount == 1) {
            if (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt("trialdays") >= 0) {
                String tryStartTime = com.callalio.xueyi.sdcard.tools.SettingsStore.getString("tryStartTime");
                String currentTime = activity.getCurrentTime();

                try {
                    // Both dates are normalised first. If daysBetween returns 7 and trialdays is
                    // 7, proceedToMain runs; if it returns 8, the expiry toast is shown instead.
                    if (LoginActivity.daysBetween(activity.normalizeDate(tryStartTime),
                            activity.normalizeDate(currentTime)) <= com.callalio.xueyi.sdcard.tools.SettingsStore.getInt("trialdays")) {
                        activity.proceedToMain();
                    } else {
                        ToastUtils.showToast(activity, "试用以到期,请激活后使用", Toast.LENGTH_SHORT);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else if (activity.retryCount == 2) {
            activity.proceedToMain();
        }
    }
}
