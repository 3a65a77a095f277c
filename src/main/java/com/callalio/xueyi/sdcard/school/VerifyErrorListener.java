/*
 * Passed as the second listener when LoginManager.verifyActivation builds its request. It clears
 * is_login and the stored password, asks the user to log in and activate again, opens the
 * activation guide from an Activity context or MainActivity.instance, and calls
 * requestSignedMessage with "0".
 */
package com.callalio.xueyi.sdcard.school;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

final class VerifyErrorListener implements x {
    final Context context;

    VerifyErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(ad error) {

        SettingsStore.saveBoolean("is_login", false);
        // With the password emptied, checkUserState2 returns early until new credentials are
        // saved, because it requires at least 5 characters.
        SettingsStore.saveString("Password", "");
        LoginManager.showToast("获取验证信息失败,请重新登录并激活", Toast.LENGTH_SHORT);
        if(context != null && context instanceof Activity)
            LoginManager.openActiveGuide(context);
        else if(MainActivity.instance != null)
            LoginManager.openActiveGuide(MainActivity.instance);
        // "0" is the same value every session-ending path in VerifyResponseListener passes.
        XyApplication.requestSignedMessage("0");

    }
}
