/*
 * Validates the register form and, when every check passes, copies the inputs into
 * RegisterActivity fields, locks the register button, shows a progress dialog and calls
 * startCountdown. Checks run in a fixed order and stop at the first failure with a toast: phone,
 * code, name and password must be non-empty, then phone format, password length and name length.
 * RegisterHandler re-enables the button on every message it handles.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void onClick(View view) {
        // Emptiness is tested on trimmed text for phone, code and name, but not for the password,
        // so a password of only spaces passes this check.
        if (!activity.phoneEdit.getText().toString().trim().equals("") && activity.phoneEdit != null) {
            if (!activity.codeEdit.getText().toString().trim().equals("") && activity.codeEdit != null) {
                if (!activity.nameEdit.getText().toString().trim().equals("") && activity.nameEdit != null) {
                    if (!activity.passwordEdit.getText().toString().equals("") && activity.passwordEdit != null) {
                        if (!activity.isValidPhone(activity.phoneEdit.getText().toString())) {
                            activity.showToast("手机号格式有误");
                        } else if (activity.passwordEdit.getText().toString().length() < 6) {
                            activity.showToast("密码不能低于6位");
                        } else if (activity.nameEdit.getText().toString().trim().length() < 3) {
                            activity.showToast("账号名不能低于3位字符");
                        } else {
                            activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
                            // countryCode receives the password text and email receives the
                            // verification code; RegisterThread reads them under these names,
                            // hashing countryCode and sending email as the code.
                            activity.countryCode = activity.passwordEdit.getText().toString();
                            activity.userName = activity.nameEdit.getText().toString().trim();
                            activity.email = activity.codeEdit.getText().toString().trim();
                            activity.registerButton.setEnabled(false);
                            activity.progressDialog = new Dialog(activity, R.style.progress_dialog);
                            activity.progressDialog.setContentView(R.layout.dialog);
                            activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            ((TextView) activity.progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("注册中……");
                            activity.progressDialog.show();
                            activity.startCountdown();
                        }
                    } else {
                        activity.showToast("请输入密码");
                    }
                } else {
                    activity.showToast("请输入账号名");
                }
            } else {
                activity.showToast("请输入验证码");
            }
        } else {
            activity.showToast("请输入手机号");
        }
        // The click event is reported whatever the validation outcome, including when a toast
        // rejected the input.
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.BUTTON_REGISTER_EVENT_ID), "注册按钮");
    }
}
