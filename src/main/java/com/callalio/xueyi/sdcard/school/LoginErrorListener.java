/*
 * Passed as the second listener when LoginManager.checkUserState2 builds the login request. It
 * clears loginInProgress, shows a credentials-expired toast and logs out through the stored
 * context if it is an Activity, otherwise through MainActivity.instance.
 */
package com.callalio.xueyi.sdcard.school;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.MainActivity;

final class LoginErrorListener implements x {
    final Context context;

    LoginErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(ad error) {
        Logger.logError("CheckUserState", "登录失败");

        // Cleared first so a later checkUserState2 call can start a new attempt.
        LoginManager.loginInProgress = false;
        LoginManager.showToast("账号密码失效，请重新登录", Toast.LENGTH_SHORT);
        // If neither an Activity context nor MainActivity.instance is available, the toast shows
        // but no logout happens.
        if(context != null && context instanceof Activity)
            LoginManager.logout(context);
        else if(MainActivity.instance != null)
            LoginManager.logout(MainActivity.instance);
    }
}
