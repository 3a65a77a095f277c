/*
 * Acts on the activation check. When success_response holds every expected field, it stores
 * activationState, trial days and trial start time, then branches on the state. State 2 stores the
 * activation code and serial number and passes the user id to requestSignedMessage. State 1 only
 * checks the school choice. States 3 and 4 end the session with an expiry toast. A missing field
 * or a response without success_response also ends the session and opens the activation guide.
 */
package com.callalio.xueyi.sdcard.school;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyResponseListener implements y<JSONObject> {
    final Context context;

    VerifyResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(JSONObject response) {

        if (response.has("success_response")) {
            try {
                // getInt and getString throw JSONException when a field is missing. A response
                // lacking any of these four therefore goes to the catch before anything is saved.
                int activationState = response.
                        getJSONObject("success_response")
                        .getInt("activationstate");

                response.
                        getJSONObject("success_response")
                        .getString("isfirstlogin");

                int trialsurplusdays = response.
                        getJSONObject("success_response")
                        .getInt("trialsurplusdays");
                String trialtime = response.
                        getJSONObject("success_response")
                        .getString("trialtime");

                // Saved before the switch, so states 3 and 4 also leave these values stored.
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("activationState",
                        activationState);

                com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("trialdays",
                        trialsurplusdays);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("tryStartTime",
                        trialtime);

                // Values other than 1 to 4 fall to default and change nothing beyond the fields
                // saved above.
                switch (activationState) {
                    // 处于激活状态
                    case 2:
                        Logger.logDebug("WTF", "处于激活状态");

                        // 检查选校状态
                        if ("".equals(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("schoolName"))
                                || (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2(
                                "schoolId") <= 0)) {
                            // 去选择学校
                            if(context != null && context instanceof Activity)
                                LoginManager.openSelectSchool(context);
                            else if(MainActivity.instance != null)
                                LoginManager.openSelectSchool(MainActivity.instance);
                        }
                        // Read after the school check. If activationcode or serialnumber is
                        // missing, the exception lands in the catch and ends the session even
                        // though the state was 2.
                        SettingsStore.setApkActiveCode(
                                XyApplication.getInstance(),
                                response.getJSONObject("success_response").getString("activationcode")
                                );
                        // setApkSerialNumber strips spaces and upper-cases the serial before
                        // storing it.
                        SettingsStore.setApkSerialNumber(
                                XyApplication.getInstance(),
                                response.getJSONObject("success_response").getString("serialnumber")
                        );
                        // Active users pass the user id from the activation SettingsStore; every
                        // session-ending path passes "0" instead.
                        XyApplication.requestSignedMessage(SettingsStore.getUserId(XyApplication.getInstance()));
                        break;

                    // 处于试用状态
                    case 1:
                        Logger.logDebug("WTF", "处于试用状态");

                        if ("".equals(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("schoolName"))
                                || (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2(
                                "schoolId") <= 0)) {
                            // 去选择学校
                            if(context != null && context instanceof Activity)
                                LoginManager.openSelectSchool(context);
                            else if(MainActivity.instance != null)
                                LoginManager.openSelectSchool(MainActivity.instance);
                        }
                        break;

                    case 3:
                        // Trial expiry and serial expiry (the next case) take the same steps:
                        // clear login and password, show a toast, open the guide and send "0".
                        // Only the toast text differs.
                        com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login",
                                false);
                        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password",
                                "");
                        LoginManager.showToast("您的账号试用已到期",
                                Toast.LENGTH_SHORT);
                        if(context != null && context instanceof Activity)
                            LoginManager.openActiveGuide(context);
                        else if(MainActivity.instance != null)
                            LoginManager.openActiveGuide(MainActivity.instance);
                        XyApplication.requestSignedMessage("0");
                        break;
                    // 序列号到期提示
                    case 4:
                        com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login",
                                false);
                        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password",
                                "");
                        LoginManager.showToast("您的序列号已到期",
                                Toast.LENGTH_SHORT);
                        if(context != null && context instanceof Activity)
                            LoginManager.openActiveGuide(context);
                        else if(MainActivity.instance != null)
                            LoginManager.openActiveGuide(MainActivity.instance);
                        XyApplication.requestSignedMessage("0");
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // Same ending as a response without success_response.
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", false);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password", "");
                LoginManager.showToast("获取验证信息失败,请重新登录并激活",
                        Toast.LENGTH_SHORT);
                if(context != null && context instanceof Activity)
                    LoginManager.openActiveGuide(context);
                else if(MainActivity.instance != null)
                    LoginManager.openActiveGuide(MainActivity.instance);
                XyApplication.requestSignedMessage("0");
                e.printStackTrace();
            }

        } else {
            try {
                // The try only prints exceptions raised while ending the session.
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", false);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password",
                        "");
                LoginManager.showToast("获取验证信息失败,请重新登录并激活",
                        Toast.LENGTH_SHORT);
                if(context != null && context instanceof Activity)
                    LoginManager.openActiveGuide(context);
                else if(MainActivity.instance != null)
                    LoginManager.openActiveGuide(MainActivity.instance);
                XyApplication.requestSignedMessage("0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Logged for every response after it is handled, including failures.
        Logger.logWarn("devlog", response.toString());
    }
}
