/*
 * Drives the online account check. checkUserState2 sends the stored credentials,
 * LoginResponseListener saves the returned profile and calls verifyActivation, and
 * VerifyResponseListener acts on the activation state. The static loginInProgress flag allows only
 * one login at a time, and both login listeners clear it. logout wipes stored account, activation,
 * school, grade and province data and returns to the login screen. The open* helpers start the
 * screens the listeners route to, and showToast centers a message on the application context.
 */
package com.callalio.xueyi.sdcard.school;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.a.a.f;
import com.a.a.a.n;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.ActiveGuideAty;
import com.callalio.xueyi.sdcard.activity.BindPhoneNumAty;
import com.callalio.xueyi.sdcard.activity.LoginActivity;
import com.callalio.xueyi.sdcard.activity.R2Activity;
import com.callalio.xueyi.sdcard.activity.SelectSchoolAty;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Set just before a login request is queued and cleared by LoginResponseListener or
     * LoginErrorListener.
     */
    static boolean loginInProgress = false;
    public static void checkUserState2(Context context) {
        Logger.logWarn("CheckUserState", "checkUserState()");

        // Returns without a request when the user name is empty or the password is shorter than 5
        // characters; for example, the password "1234" stops here.
        if (("".equals(SettingsStore.getUsername(XyApplication.getInstance())))
                || (SettingsStore.getUsername(XyApplication.getInstance()).length() < 1)
                || "".equals(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Password"))
                || (com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Password").length() < 5)) {
            return;
        }

        // Skips the call while an earlier login is still pending, so repeated calls send one
        // request.
        if (loginInProgress)
            return;

        Logger.logWarn("CheckUserState", "启动了吧");

        loginInProgress = true;

        Map<String, String> map = new HashMap<String, String>();
        // Only the user name is URL-encoded here; the password goes into the map as stored.
        map.put("userName", URLEncoder.encode(SettingsStore.getUsername(XyApplication.getInstance())));
        map.put("userPassword", com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Password"));

        ApiClient client = new ApiClient(XyApplication.getInstance());
        String jsonUrl = client.buildJsonUrl(
                "http://edu-service.example/User/Login.aspx", map);

        n request =
                new n(0, jsonUrl,
                        new LoginResponseListener(context),
                        new LoginErrorListener(context));

        XyApplication.requestQueue.a(request);

    }

    public static void verifyActivation(Context context){
        Map<String, String> map = new HashMap<String, String>();
        // Sends the user id saved by the login response and the machine code from the activation
        // SettingsStore, which is derived from the MAC address when it is read.
        map.put("userid", com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("UserID"));
        map.put("machinecode", SettingsStore.getApkMachineCode(XyApplication.getInstance()));

        ApiClient client = new ApiClient(XyApplication.getInstance());
        String jsonUrl = client.buildJsonUrl(
                "http://edu-service.example/TiFen/VerificationUserInfo.aspx", map);

        n request =
                new n(0, jsonUrl,
                        new VerifyResponseListener(context),
                        new VerifyErrorListener(context));
        request.a(
                new f(10000, 0, 1f));
        XyApplication.requestQueue.a(request);

    }

    public static void logout(Context context){
        // Resets the sentinels the rest of the code tests. Grade -1 and province -2 are what
        // LoginResponseListener treats as unregistered, schoolId 0 fails every schoolId > 0 check,
        // and the empty password makes checkUserState2 return early.
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", false);
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password", "");
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("activationState", 0);
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("apk_serial_number", "");
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("schoolName", "");
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("schoolId", 0);
        SettingsStore.setGradeId(context, -1);
        SettingsStore.setProvinceId(context, -2);
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("province_name", "");
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("grade_name", "");

        //跳到登陆页面
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openSelectSchool(Context context){
        Intent intent = new Intent(context, SelectSchoolAty.class);
        intent.putExtra("offlineCheck", true);
        context.startActivity(intent);
    }

    public static void openActiveGuide(Context context){
        Intent intent=new Intent(context, ActiveGuideAty.class);
        intent.putExtra("offlineCheck", true);
        context.startActivity(intent);
    }

    public static void openBindPhone(Context context){
        Intent intent = new Intent(context, BindPhoneNumAty.class);
        intent.putExtra("isOffline", true);
        context.startActivity(intent);
    }

    public static void openRegister(Context context){
        Intent intent = new Intent(context, R2Activity.class);
        intent.putExtra("fromRegisterActivity",true);
        context.startActivity(intent);
    }

    public static void showToast(String text, int dur){
        // Uses the application context so a toast can be shown even when the listener's stored
        // context is not an Activity.
        Toast toast = Toast.makeText(XyApplication.getInstance(), text, dur);
        // 显示在正中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
