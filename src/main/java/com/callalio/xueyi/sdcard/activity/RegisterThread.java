/*
 * Background thread that posts the registration form to the server and hands the response stream
 * to RegisterActivity.parseResponse. It reads the values RegisterClickListener stored on the
 * activity and reports request failures to RegisterHandler as code 6 or 8.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class RegisterThread extends Thread {
    final RegisterActivity activity;

    RegisterThread(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void run() {
        activity.state = 3;
        // phoneNumber is re-read here from the raw phone field, without the trim
        // RegisterClickListener applied.
        activity.phoneNumber = activity.phoneEdit.getText().toString();
        Logger.logDebug(Logger.version, (new StringBuilder()).append("\u8BF7\u6C42\u7684url----->").append("http://api.example/User/MobileClientReg.aspx").toString());
        // The username is saved before the request, so it stays stored even when registration
        // fails.
        SettingsStore.saveString("Username", activity.userName);
        Map<String, String> map = new HashMap<>();
        map.put("RegAction", "RegisterUser");
        map.put("RegUserMobile", activity.phoneNumber);
        map.put("RegApplySn", activity.email);
        map.put("UserName", URLEncoder.encode(activity.userName));
        // The password is sent as the md5 of countryCode, and RegApplySn carries the email field,
        // which holds the verification code.
        map.put("UserPassword", activity.md5(activity.countryCode));
        map.put("ApplyID", activity.applyId);
        ApiClient apiclient = new ApiClient(activity);
        InputStream stream;
        try {
            stream = apiclient.fetchStream("http://api.example/User/MobileClientReg.aspx", map);
        } catch (IllegalStateException illegalstateexception) {
            activity.codeHandler.sendEmptyMessage(6);
            Logger.logDebug(Logger.version, "\u6CE8\u518C:\u975E\u6CD5\u72B6\u6001\uFF01\u8BF7\u91CD\u65B0\u6CE8\u518C\uFF01");
            illegalstateexception.printStackTrace();
            return;
        } catch (Exception exception) {
            activity.codeHandler.sendEmptyMessage(8);
            Logger.logDebug(Logger.version, "\u6CE8\u518C:\u670D\u52A1\u5668\u8FD4\u56DE\u7ED3\u679C\u65F6\u51FA\u9519----------");
            exception.printStackTrace();
            return;
        }
        // parseResponse runs outside the try, so exceptions it throws are not turned into handler
        // codes.
        activity.parseResponse(stream);
    }
}
