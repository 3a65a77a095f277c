/*
 * Dispatches login-screen clicks by view id: the login button checks and saves the entered
 * credentials before calling autoLogin, the eye icon toggles the password between visible and
 * masked, and the register button opens RegisterActivity for a result. The typed values reach the
 * activity through lastDate, the trimmed username, and lastTime, the password as typed. An
 * analytics event is uploaded through SyncManager for each handled id, except when a network check
 * returns early.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class LoginViewClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginViewClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the username is trimmed, so spaces in the password count toward its length.
                activity.lastDate = activity.usernameView.getText().toString().trim();
                activity.lastTime = activity.passwordView.getText().toString();

                if (activity.lastDate.equals("") || activity.lastDate == null) {
                    activity.showToast("请输入账号");
                } else {
                    if (activity.lastTime.equals("")) {
                        activity.showToast("请输入密码");
                    } else {
                        // Checks run in this order: empty username, empty password, validateInput,
                        // then network; only when all pass are the prefs written and autoLogin
                        // called.
                        if (activity.validateInput()) {
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                ToastUtils.showToast(activity,
                                        "请先打开网络在登录哦~", 1);
                                return;
                            }

                            // The stored Password is the static LoginActivity.savedPassword, not
                            // the typed text; the typed length goes in PasswordLength.
                            activity.prefs.edit().putBoolean("is_save_user_name", true).apply();
                            activity.prefs
                                    .edit()
                                    .putString("Username", activity.lastDate)
                                    .putString("Password", LoginActivity.savedPassword)
                                    .putInt("PasswordLength",
                                            activity.lastTime.length()).apply();

                            activity.autoLogin();
                        } else {
                            activity.showToast("密码格式有误！");
                        }
                    }
                }

                // Sent whether or not the checks passed, but skipped by the early network return.
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.LOGIN_EVENT_ID), "登陆");
                break;

            case R.id.iv_hidepassword:
                // While isLoggingIn is false the text is shown plainly with the showpassword icon;
                // the flag flips below, so taps alternate.
                if (!activity.isLoggingIn) {
                    activity.hidePasswordView
                            .setImageResource(R.drawable.showpassword);
                    activity.passwordView
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    // Keeps the cursor after the last character once the transformation changes.
                    activity.passwordView.setSelection(activity.passwordView
                            .getText().length());
                } else {
                    activity.hidePasswordView
                            .setImageResource(R.drawable.hidepassword);
                    activity.passwordView
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    activity.passwordView.setSelection(activity.passwordView
                            .getText().length());
                }

                activity.isLoggingIn = !activity.isLoggingIn;
                // Redraws the icon after its image changed.
                activity.hidePasswordView.postInvalidate();
                SyncManager.uploadControlEvent(activity,
                        SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity),
                        getClass().getName(),
                        activity.getString(R.string.HIDE_PASSWORD_EVENT_ID),
                        "显示密码");
                break;

            case R.id.btn_register:
                // Without a network, neither the register screen nor the event follows.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity,
                            "请先打开网络在注册哦~", 1);
                    return;
                }

                Intent intent = new Intent(activity, RegisterActivity.class);
                // Request code 1 marks the registration result; overridePendingTransition must
                // come right after starting the activity to animate this transition.
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.REGISTER_EVENT_ID), "注册");
                break;

            default:
                break;
        }
    }
}
