/*
 * Handles the login response. When success_response is present, it saves the profile and is_login,
 * then reconciles the school choice with the server. It then either sends the user to bind a phone
 * or continues to verifyActivation, and finally opens registration if province, grade or school is
 * missing. Any other response logs the user out. Screens open from the stored context when it is
 * an Activity, otherwise from MainActivity.instance.
 */
package com.callalio.xueyi.sdcard.school;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.LoginActivity;
import com.callalio.xueyi.sdcard.activity.MainActivity;

import org.json.JSONObject;

final class LoginResponseListener implements y<JSONObject> {
    final Context context;

    LoginResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(JSONObject response) {
        // Cleared on every response so checkUserState2 can run again.
        LoginManager.loginInProgress = false;
        Logger.logWarn("CheckUserState",
                response.toString());

        if (response.has("success_response")) {

            try {

                JSONObject responseObj =
                        response.optJSONObject("success_response");

                String schoolName = responseObj.optString("schoolname");
                // A missing or non-numeric school id stays 0 and counts as no school from the
                // server.
                int schoolId = 0;
                try {
                    schoolId = Integer.valueOf(
                            responseObj.optString("schoolid"));
                } catch (Exception e) {
                    Logger.logError("WTF", e.toString());
                }
                String mobileStr = responseObj.optString("mobile");
                // Numbers shorter than 11 characters are stored as "0", so "12345" becomes "0".
                // The phone check below uses the raw mobileStr, not the stored value.
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("mobile",
                        mobileStr.length() < 11 ? "0" : mobileStr);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("UserID",
                        responseObj.optString("userID"));
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Username",
                        responseObj.optString("userName"));
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password",
                        com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Password"));
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", true);

                // A school from the server is saved; otherwise a positive local school id is sent
                // to the server through SchoolSubmitter.
                if (schoolId > 0) {// 从服务器读到了选校数据
                    com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("schoolId",
                            schoolId);
                    com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("schoolName",
                            schoolName);
                } else {
                    if (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("schoolId")
                            > 0) {
                        // 从服务器没有读到选校数据，而本地有
                        SchoolSubmitter submitter =
                                new SchoolSubmitter(context,
                                        null);
                        submitter.submitSchool(
                                com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("schoolId"));
                    }
                }

                // 检查手机号，如果未绑定手机，不予激活，开启绑定界面
                if (!LoginActivity.isValidPhone(mobileStr)) {
                    LoginManager.showToast("请绑定手机号", Toast.LENGTH_SHORT);
                    if(context != null && context instanceof Activity)
                        LoginManager.openBindPhone(context);
                    else if(MainActivity.instance != null)
                        LoginManager.openBindPhone(MainActivity.instance);
                } else {
                    LoginManager.verifyActivation(context);
                }

                // 检查注册数据（省份、年级、学校），如果数据并未填写，开启注册界面
                if (SettingsStore.getProvinceId(context) == -2 || SettingsStore.getGradeId(context) == -1 || com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("schoolId") <= 0) {
                    LoginManager.showToast("请绑定手机号", Toast.LENGTH_SHORT);
                    if(context != null && context instanceof Activity)
                        LoginManager.openRegister(context);
                    else if(MainActivity.instance != null)
                        LoginManager.openRegister(MainActivity.instance);
                }

            } catch (Exception e) {
                // Exceptions are only printed; whatever was saved before the failure stays,
                // including is_login.
                e.printStackTrace();
            }

        } else {
            // Any response without success_response is treated as rejected credentials.
            Logger.logError("CheckUserState", "登录失败");

            LoginManager.showToast("账号密码失效，请重新登录", Toast.LENGTH_SHORT);
            if(context != null && context instanceof Activity)
                LoginManager.logout(context);
            else if(MainActivity.instance != null)
                LoginManager.logout(MainActivity.instance);
        }

    }
}
