/*
 * Main-thread dispatcher for RegisterActivity's background work, keyed on message.what: 9 starts
 * the code countdown, 13 updates it and 0 resets it, 1 to 8, 11, 14 and 15 report failures, and 10
 * completes a successful registration. Worker threads such as CountdownRunnable, RegisterThread
 * and SendCodeThread only send codes; all view changes happen here. Codes with no branch only
 * re-enable the register button.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs before the dispatch, so every message, countdown ticks included, unlocks the
        // register button that RegisterClickListener disabled.
        activity.registerButton.setEnabled(true);
        // Code 0 resets the countdown: the counter goes back to 0 and pending countdownTask
        // callbacks are removed so CountdownRunnable stops rescheduling itself.
        if (message.what == 0) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("获取验证码");
            activity.countdown = 0;
            Logger.logDebug(Logger.version, "停止线程");
            activity.handler.removeCallbacks(activity.countdownTask);
            return;
        }
        if (message.what == 1) {
            activity.showToast("获取验证码失败,请重新获取");
            activity.registerButton.setEnabled(true);
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 2) {
            activity.showToast("获取验证码时返回文件解析出错！");
            activity.registerButton.setEnabled(true);
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 3) {
            activity.showToast("注册:连接服务器出错！请重新注册");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 4) {
            activity.showToast("注册:请求服务器读写出错！请重新注册");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 5) {
            activity.showToast("注册:请求服务器时出错");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 6) {
            activity.showToast("注册:非法状态,请重新注册！");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 7) {
            activity.showToast("注册:服务器返回结果时读写出错,请重新注册！");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        if (message.what == 8) {
            activity.showToast("注册:服务器返回结果时出错");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        // Code 9 locks the button for the 120-second wait and starts countdownTask on a new
        // thread; CountdownRunnable then reposts itself through activity.handler.
        if (message.what == 9) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText("120秒重获");
            activity.showToast("从服务器获取验证码...");
            (new Thread(activity.countdownTask)).start();
            return;
        }
        // Success path: stores the account, marks the user as logged in and returns RESULT_OK (-1)
        // with success=true to the caller.
        if (message.what == 10) {
            activity.showToast("注册成功");
            String s = "0";
            // A phone number shorter than 11 characters is stored as "0", so "1380013" is saved as
            // "0".
            if (activity.phoneNumber.length() >= 11)
                s = activity.phoneNumber;
            SettingsStore.saveString("mobile", s);
            SettingsStore.saveString("Username", activity.userName);
            // The password is saved as the md5 of countryCode, which holds the password text,
            // matching what RegisterThread sends.
            SettingsStore.saveString("Password", activity.md5(activity.countryCode));
            SettingsStore.saveBoolean("is_login", Boolean.valueOf(true));
            Logger.logWarn("WTF", "注册成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", true);
            intent.putExtras(bundle);
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        if (message.what == 11) {
            activity.registerButton.setEnabled(true);
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            // When the server error text contains the fixed marker substring, the screen closes
            // with RESULT_OK and returns the entered phone number under "telephone"; any other
            // error, including an empty one, is only shown as a toast.
            if (!"".equals(activity.errorMessage) && activity.errorMessage.contains("\u5DF2\u6CE8\u518C")) {
                activity.showToast(activity.errorMessage);
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("telephone", activity.phoneEdit.getText().toString());
                intent.putExtras(bundle1);
                activity.setResult(-1, intent);
                activity.finish();
            } else {
                activity.showToast((new StringBuilder()).append("注册失败:").append(activity.errorMessage).toString());
            }
            return;
        }
        if (message.what == 12) {
            Logger.logDebug(Logger.version, "正在获取验证码...");
            return;
        }
        if (message.what == 13) {
            // Shows the remaining seconds as 120 minus countdown, so countdown 30 gives "90秒重获".
            activity.getCodeButton.setText((new StringBuilder()).append(120 - activity.countdown).append("秒重获").toString());
            return;
        }
        if (message.what == 15) {
            activity.showToast("网络连接超时");
            activity.registerButton.setEnabled(true);
            activity.progressDialog.dismiss();
            return;
        }
        // Code 14 shows the activity's extra dialog only if it has been created.
        if (message.what == 14) {
            activity.registerButton.setEnabled(true);
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            if (activity.dialog != null)
                activity.dialog.show();
        }
    }
}
