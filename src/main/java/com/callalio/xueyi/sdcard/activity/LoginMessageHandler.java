/*
 * Applies login-screen updates posted as Messages; the Bundle's index picks the action, and cases
 * 10 and 11 read extra keys from the same Bundle. Index 1 closes the loading dialog, 2 reports a
 * network failure, 3 continues the login, 10 fills in a phone number and 11 shows an error with
 * its code.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LoginMessageHandler extends Handler {
    private final LoginActivity activity;

    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bun = msg.getData();
        // A Message with no data gives an empty Bundle, so getInt returns 0 and the default case
        // ignores it.
        switch (bun.getInt("index")) {
            case 1:
                activity.loadingDialog.dismiss();
                break;

            case 2:
                activity.showToast("您网络不给力哦！");
                activity.messageView.setText("登录失败，请重新登录！");
                activity.loadingDialog.dismiss();
                break;

            case 3:

                // Same order as after a successful login reply: the registration check first, then
                // user verification.
                activity.checkRegistration();
                activity.verifyUserInfo();
                break;

            case 10:
                String telephone = bun.getString("telephone");
                Log.i("suibianceshi", "最后设置号码:" + telephone);
                activity.usernameView.setText(telephone);
                activity.passwordView.setText("");

                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;

            case 11:
                activity.messageView.setText(bun.getString("notice"));
                activity.showToast("登录错误！\n错误信息:" + bun.getString("errorMsg")
                        + "\n错误代码:" + bun.getString("code"));

                activity.loadingDialog.dismiss();
                activity.passwordView.setText("");
                activity.passwordView.requestFocus();
                break;

            default:
                break;
        }
    }

}
