/*
 * Background thread that asks the server to send a verification code to activity.phoneNumber and
 * passes the response to parseResponse. Step 1 sends only the phone, step 2 also sends applyId,
 * and any other step leaves the URL and parameter map empty.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;

import java.util.HashMap;
import java.util.Map;

class SendCodeThread extends Thread {
    final RegisterActivity activity;

    SendCodeThread(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void run() {
        String url = "";
        Map<String, String> map = new HashMap<>();
        if (activity.step == 1) {
            url = "http://api.example/User/MobileClientReg.aspx";
            map.put("RegAction", "SendMobileCode");
            map.put("RegUserMobile", activity.phoneNumber);
        } else if (activity.step == 2) {
            url = "http://api.example/User/MobileClientReg.aspx";
            map.put("RegAction", "SendMobileCode");
            map.put("RegUserMobile", activity.phoneNumber);
            map.put("ApplyID", activity.applyId);
        }
        ApiClient apiclient = new ApiClient(activity);
        try {
            // A true result from parseResponse sets isRegistering; false leaves it as it was.
            boolean flag = activity.parseResponse(apiclient.fetchStream(url, map));
            if (flag)
                activity.isRegistering = true;
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
            activity.codeHandler.sendEmptyMessage(0);
        } catch (Exception exception) {
            activity.codeHandler.sendEmptyMessage(2);
            Logger.logDebug(Logger.version, "获取验证码时返回文件解析出错！");
            exception.printStackTrace();
            activity.codeHandler.sendEmptyMessage(0);
        }
    }
}
