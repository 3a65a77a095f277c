/*
 * Handles the login reply. On success it saves the profile to the tools SettingsStore, marks the
 * user logged in and syncs the school id, then either verifies the user or asks to bind a phone;
 * the loading dialog is left open. On failure it clears the password, closes the dialog and shows
 * the error_response msg in the message view and in a toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.school.SchoolSubmitter;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements y<JSONObject> {

    private final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        if (response.has("success_response")) { // 登陆成功
            Logger.logWarn("WTF", "response = " + response.toString());
            JSONObject mainJson;
            try {
                mainJson = response.optJSONObject("success_response");
                String phone = mainJson.optString("mobile");
                String schoolname = mainJson.optString("schoolname");
                int schoolid = 0;
                try {
                    // A missing or non-numeric schoolid fails to parse and leaves schoolid at 0,
                    // so the else branch below runs.
                    schoolid = Integer.valueOf(mainJson
                            .optString("schoolid"));
                } catch (Exception e) {
                    Logger.logError("WTF", e.toString());
                }

                // Numbers under 11 characters are stored as "0": "1234" becomes "0", while an
                // 11-digit number is kept.
                SettingsStore.saveString("mobile", phone.length() < 11 ? "0" : phone);
                SettingsStore.saveString("UserID", mainJson.optString("userID"));
                SettingsStore.saveString("Username", mainJson.optString("userName"));
                SettingsStore.saveString("Password", SettingsStore.getString2("Password"));
                SettingsStore.saveBoolean("is_login", true);

                Logger.logWarn("WTF", "phone = " + phone);

                activity.checkRegistration();

                if (schoolid > 0) {
                    SettingsStore.saveInt("schoolId", schoolid);
                    SettingsStore.saveString("schoolName", schoolname);
                } else {
                    // With no school id from the server, a positive locally stored id is submitted
                    // through SchoolSubmitter.
                    if (SettingsStore.getInt2("schoolId") > 0) {
                        new SchoolSubmitter(activity, null)
                                .submitSchool(SettingsStore.getInt2("schoolId"));
                    }
                }

                // Tests the raw mobile value, not the stored "0"; request code 12 marks the
                // bind-phone result for the activity.
                boolean isValidPhone = LoginActivity.isValidPhone(phone);
                if (isValidPhone) {
                    activity.verifyUserInfo();
                } else {
                    Intent intent = new Intent(activity, BindPhoneNumAty.class);
                    activity.startActivityForResult(intent, 12);// 12【请绑定手机号时的id】
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // 登陆失败，弹出错误原因提醒
            try {
                activity.passwordView.setText("");
                activity.loadingDialog.dismiss();

                activity.messageView.setText(response
                        .getJSONObject("error_response").getString("msg"));
                ToastUtils.showToast(activity, response
                        .getJSONObject("error_response").getString("msg"), 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
